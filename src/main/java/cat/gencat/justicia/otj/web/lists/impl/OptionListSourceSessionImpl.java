/*
 * Fills an option list from a named value list. Session attributes, request attributes and request
 * parameters are merged into one map, which becomes a ValueListInfo asking for every row. Each row
 * is turned into a map with "label" and "value" strings. Errors are only logged, and the options
 * become whatever rows were converted before the failure.
 */
package cat.gencat.justicia.otj.web.lists.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import net.mlw.vlh.ValueList;
import net.mlw.vlh.ValueListInfo;
import net.mlw.vlh.web.mvc.ValueListHandlerHelper;
import net.opentrends.openframe.services.logging.LoggingService;

import org.apache.commons.beanutils.BeanUtils;

public class OptionListSourceSessionImpl extends OptionsListSourceBaseSession {

	private ValueListHandlerHelper valueListHandlerHelper;
	
	private LoggingService logService=null;
	
	/**
	 * Works on a copy so the caller's map is left unchanged; it drops the page and asks for
	 * Integer.MAX_VALUE rows per page so that one request covers the whole list.
	 */
	protected ValueListInfo getValueListInfo(Map params) {
		
		Map filteredParams=new HashMap();
		filteredParams.putAll(params);
		
		filteredParams.remove("pagingPage");
		filteredParams.put("pagingNumberPer", String.valueOf(Integer.MAX_VALUE));
		ValueListInfo info=new ValueListInfo(filteredParams); 
		return info;
	}

	
	
	
	@SuppressWarnings("unchecked")
	protected void loadOptions(HttpServletRequest aRequest) {
		Map parameters= getRequestParameterMap(aRequest);
		loadOptions(parameters);
	}
	
	
	@SuppressWarnings("unchecked")
	protected void loadOptions(Map aRequestMap){
		
		
		
		List list = new ArrayList();

		try {
			ValueListInfo info=getValueListInfo(aRequestMap);
			ValueList valueList=valueListHandlerHelper.getValueList(optionListName, info);
			List listObjects=valueList.getList();
			
			if (listObjects != null && listObjects.size() > 0) {
				Object pLabel;
				Object pValue;
				Iterator listIterator = listObjects.iterator();
				Object object;
				String label;
				String value;
				Map map;
				while (listIterator.hasNext()) {
					object = listIterator.next();
					// The label comes from the optionLabelName property and the value from
					// optionLabelProperty, both read as strings by BeanUtils; a null gives the
					// placeholder "???null???".
					pLabel = BeanUtils.getProperty(object, optionLabelName);
					if (pLabel != null) {
						label = pLabel.toString();
					} else {
						label = "???null???";
					}

					pValue = BeanUtils.getProperty(object, optionLabelProperty);
					if (pValue != null) {
						value = pValue.toString();
					} else {
						value = "???null???";
					}
					// Hashtable rejects null values, and the placeholders above keep both entries
					// non-null.
					map = new Hashtable();
					map.put("label", label);
					map.put("value", value);
					list.add(map);
				}
			}
		} catch (Exception e) {
			if (logService != null) {
				logService.getLog(this.getClass()).info("Error al obtenir el option list"+e.getMessage());
			}
		}
		
		setOptions(list);
		
	}
	
	public LoggingService getLogService() {
		return logService;
	}
	public void setLogService(LoggingService logService) {
		this.logService = logService;
	}




	protected void completeSetArgument(Object arg, Map<Object, Object> filters)
			throws Exception {
	}
	
	
	public ValueListHandlerHelper getValueListHandlerHelper() {
		return valueListHandlerHelper;
	}




	public void setValueListHandlerHelper(
			ValueListHandlerHelper valueListHandlerHelper) {
		this.valueListHandlerHelper = valueListHandlerHelper;
	}

}
