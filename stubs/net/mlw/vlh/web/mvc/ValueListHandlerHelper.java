// Stand-in for ValueList Handler's ValueListHandlerHelper, which no registry serves: names the adapters and hands each list request to its adapter.
package net.mlw.vlh.web.mvc;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import net.mlw.vlh.ValueList;
import net.mlw.vlh.ValueListInfo;
import net.mlw.vlh.adapter.AbstractValueListAdapter;

public class ValueListHandlerHelper {

	private Map<String, AbstractValueListAdapter> adapters = new HashMap<String, AbstractValueListAdapter>();

	public void setAdapters(Map<String, AbstractValueListAdapter> adapters) {
		this.adapters = adapters;
	}

	public ValueList getValueList(String name, ValueListInfo info) {
		AbstractValueListAdapter adapter = adapters.get(name);
		if (adapter == null) {
			throw new IllegalArgumentException("No adapter for the list '" + name + "'");
		}
		return adapter.getValueList(name, info);
	}

	public ValueListInfo getValueListInfo(HttpServletRequest request) {
		Map<String, String> parameters = new HashMap<String, String>();
		for (Map.Entry<String, String[]> entry : request.getParameterMap().entrySet()) {
			parameters.put(entry.getKey(), entry.getValue()[0]);
		}
		return new ValueListInfo(parameters);
	}

	public void setValueListTo(HttpServletRequest request, ValueList valueList, String name) {
		request.setAttribute(name, valueList);
	}
}
