// Stand-in for openFrame's SimpleValueListActionHelper, which no registry serves: holds the ValueListHandlerHelper that actions use.
package net.opentrends.openframe.services.web.lists.impl;

import net.mlw.vlh.web.mvc.ValueListHandlerHelper;

public class SimpleValueListActionHelper {

	private ValueListHandlerHelper valueListHelper;

	public ValueListHandlerHelper getValueListHelper() {
		return valueListHelper;
	}

	public void setValueListHelper(ValueListHandlerHelper valueListHelper) {
		this.valueListHelper = valueListHelper;
	}
}
