/*
 * Option sources whose lookup map is built from the whole HTTP context rather than from the
 * request parameters alone.
 */
package cat.gencat.justicia.otj.web.lists.impl;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import net.opentrends.openframe.services.web.taglib.util.options.OptionsListSourceBase;

public abstract class OptionsListSourceBaseSession extends OptionsListSourceBase {

	/**
	 * Rebuilds the options from the merged map on every call, then returns them.
	 */
	@SuppressWarnings("unchecked")
	public List getOptions(HttpServletRequest aRequest) {
		
		loadOptionsArray(getRequestParameterMap(aRequest));
		return getOptions();
	}
	
	
/**
 * Merges session attributes, then request attributes, then request parameters. A request attribute
 * overwrites a session attribute with the same name, and a parameter is added only when no
 * attribute has that key. A single-valued parameter is stored as a String and a multi-valued one
 * as the String[]. getSession() creates a session when none exists.
 */
protected static Map getRequestParameterMap(HttpServletRequest request) {
		
		Map parameters = new HashMap();
		Enumeration keys = request.getSession().getAttributeNames();
		String key;
		Object value;
		while (keys.hasMoreElements()) {
			key = (String) keys.nextElement();
			value = request.getSession().getAttribute(key);
			parameters.put(key, value);
		}
		Enumeration requestAttributeKeys = request.getAttributeNames();
		while (requestAttributeKeys.hasMoreElements()) {
			key = (String) requestAttributeKeys.nextElement();
			value = request.getAttribute(key);
			parameters.put(key, value);
		}
		
		Enumeration parameterKeys = request.getParameterNames();
		String[] values;
		while (parameterKeys.hasMoreElements()) {
			key = (String) parameterKeys.nextElement();
			values =request.getParameterValues(key);
			value = (values == null) ? null : (values.length == 1) ? values[0]
					: values;
			
			if (!parameters.containsKey(key)) {
				parameters.put(key, value);
			}
		}

		return parameters;
	}

}
