// Stand-in for openFrame's SearchPanelServiceBase, which no registry serves: what a search panel service searches with.
package net.opentrends.openframe.services.web.taglib.util.searchPanel;

import java.util.Map;

import net.mlw.vlh.ValueListInfo;
import net.mlw.vlh.web.mvc.ValueListHandlerHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class SearchPanelServiceBase {

	protected ValueListHandlerHelper valueListHandlerHelper;

	public void setValueListHandlerHelper(ValueListHandlerHelper valueListHandlerHelper) {
		this.valueListHandlerHelper = valueListHandlerHelper;
	}

	protected Log getLogger() {
		return LogFactory.getLog(getClass());
	}

	protected ValueListInfo getValueListInfo(Map parameters) {
		return new ValueListInfo(parameters);
	}
}
