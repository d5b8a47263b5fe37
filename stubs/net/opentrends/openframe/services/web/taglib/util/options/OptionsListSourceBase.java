// Stand-in for openFrame's OptionsListSourceBase, which no registry serves: the source of a combo's options, loaded by a subclass.
package net.opentrends.openframe.services.web.taglib.util.options;

import java.util.List;
import java.util.Map;

public abstract class OptionsListSourceBase {

	protected String optionListName;
	protected String optionLabelName;
	protected String optionLabelProperty;
	private List options;

	protected abstract void loadOptions(Map aRequestMap);

	public void loadOptionsArray(Map aRequestMap) {
		loadOptions(aRequestMap);
	}

	public List getOptions() {
		return options;
	}

	public void setOptions(List options) {
		this.options = options;
	}

	public void setOptionListName(String optionListName) {
		this.optionListName = optionListName;
	}

	public void setOptionLabelName(String optionLabelName) {
		this.optionLabelName = optionLabelName;
	}

	public void setOptionLabelProperty(String optionLabelProperty) {
		this.optionLabelProperty = optionLabelProperty;
	}
}
