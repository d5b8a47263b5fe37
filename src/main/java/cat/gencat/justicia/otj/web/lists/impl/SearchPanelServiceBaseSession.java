/*
 * Runs a search-panel query and returns the rows as JSON. Search values become LIKE patterns
 * according to pAproxValue and are merged over the session and request context. That map is turned
 * into a ValueListInfo with the optional paging and run through valueListHandlerHelper. Each row
 * becomes an object whose C0 is selectedProperty and whose C1 to Cn follow tableProperties. The
 * result holds the row array and then a paging object with lastPage, or is empty when no rows come
 * back.
 */
package cat.gencat.justicia.otj.web.lists.impl;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import net.mlw.vlh.ValueList;
import net.mlw.vlh.ValueListInfo;
import net.opentrends.openframe.services.exceptions.BusinessException;
import net.opentrends.openframe.services.exceptions.ExceptionDetails;
import net.opentrends.openframe.services.exceptions.Layer;
import net.opentrends.openframe.services.web.taglib.util.searchPanel.SearchPanelServiceBase;
import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.beanutils.PropertyUtils;

public class SearchPanelServiceBaseSession extends SearchPanelServiceBase {

	// Si és cert, no s'afegeixen comodins '%' als valors cercats
	private Boolean withoutLikeWildcards = Boolean.FALSE;

	// Operand per quan el valor està contingut dins el valor de la columna
	private static final int CONTAINS = 0;
	// Operand per quan el valor és el principi del valor de la columna
	private static final int STARTWITH = 1;
	// Operand per quan el valor és el final del valor de la columna
	private static final int ENDWITH = 2;

	@SuppressWarnings("unchecked")
	public JSONArray doSearchInternal(String pColumns[], String pValues[], String pQuery, String tableProperties, String selectedProperty, String pCurrentPage, String pNumRowsPerPage, int pAproxValue, HttpServletRequest request) throws BusinessException {
		if (getLogger().isDebugEnabled()) {
			getLogger().debug("doSearch:QueryParameter:" + toStringArray(pColumns) + ",Value:" + toStringArray(pValues) + ",Query:" + pQuery + ",TableProperties:" + tableProperties + ",SelectedProperty:" + selectedProperty);
		}
		// The context map is built first so that search values overwrite attributes with the same
		// names.
		Map tmpMap = getRequestParameterMap(request);
		// Columns and values are paired by index.
		if (pColumns.length != pValues.length) {
			throw new BusinessException("Array of columns and values doesn't have de same length");
		}
		// Validem el paginat
		if (pCurrentPage != null && pNumRowsPerPage == null) {
			throw new BusinessException("'CurrentPage' informed but not 'NumRowsPerPage'!");
		}
		if (pCurrentPage == null && pNumRowsPerPage != null) {
			throw new BusinessException("'NumRowsPerPage' informed but not 'CurrentPage'!");
		}
		// Assignem els valors
		if (pColumns != null || pValues != null) {
			for (int i = 0; i < pColumns.length; i++) {
				// En cas de tenir comodins als valors es transformen
				String tmpValue = pValues[i]; 
				// '*' becomes the SQL wildcard '%', e.g. "ab*c" gives "ab%c".
				if (tmpValue.indexOf("*") != -1) { 
					tmpValue = tmpValue.replace('*', '%'); 
				}  
				// Unless disabled, non-empty values are wrapped: with "abc", CONTAINS gives
				// "%abc%", STARTWITH "abc%" and ENDWITH "%abc". Any other pAproxValue puts nothing
				// for that column, and empty values are stored as they are.
				if (!"".equals(tmpValue) && !withoutLikeWildcards) {
					switch (pAproxValue) {
						case CONTAINS:
							tmpMap.put(pColumns[i], "%" + tmpValue + "%");
							break;
						case STARTWITH:
							tmpMap.put(pColumns[i], tmpValue + "%");
							break;
						case ENDWITH:
							tmpMap.put(pColumns[i], "%" + tmpValue);
							break;
					}
				} else {
					tmpMap.put(pColumns[i], tmpValue);
				}
			}
		}

		ValueListInfo info = getValueListInfo(tmpMap);

		if (pNumRowsPerPage != null) {
			// Integer.parseInt throws NumberFormatException on non-numeric text, which is not a
			// BusinessException.
			int tmpNumPagPer = Integer.parseInt(pNumRowsPerPage);
			info.setPagingNumberPer(tmpNumPagPer);
		}
		if (pCurrentPage != null) {
			int tmpCurrentPage = Integer.parseInt(pCurrentPage);
			info.setPagingPage(tmpCurrentPage);
		}
		ValueList valueList = valueListHandlerHelper.getValueList(pQuery, info);
		List listObjects = valueList.getList();
		JSONArray tmpJSONParent = new JSONArray();
		// With no rows, an empty array is returned without the paging object.
		if (listObjects.size() > 0) {
			Iterator tmpIt = listObjects.iterator();
			JSONArray tmpJSON = new JSONArray();
			tmpJSONParent.put(tmpJSON);
			try {
				while (tmpIt.hasNext()) {
					JSONObject p = new JSONObject();
					Object item = tmpIt.next();
					// C0 holds the selectedProperty value even when it is null; later columns
					// replace null with "".
					Object value = PropertyUtils.getProperty(item, selectedProperty);
					p.put("C" + 0, value);
					int j = 1;
					// tableProperties is a comma-separated list of property names read in order
					// into C1, C2 and so on, e.g. "name,code" gives C1 = name and C2 = code.
					StringTokenizer tokens = new StringTokenizer(tableProperties,
					",");
					
					while (tokens.hasMoreTokens()) {
						String column = tokens.nextToken();
						value = PropertyUtils.getProperty(item, column);
						if (value == null) {
							value = "";
						}
						p = p.put("C" + j, value);
						j++;
					}
					tmpJSON = tmpJSON.put(p);
				}
				JSONObject tmpPagingInfo = new JSONObject();
				boolean lastPage = true;
				if (pCurrentPage != null) {
					// lastPage holds when page times page size reaches the total, e.g. page 3 with
					// 10 rows per page and 25 entries gives 30 >= 25; without a current page it is
					// true.
					lastPage = info.getPagingPage() * info.getPagingNumberPer() >= info.getTotalNumberOfEntries();
				}
				tmpPagingInfo.put("lastPage", lastPage);
				tmpJSONParent.put(tmpPagingInfo);
			} catch (Exception e) {
				getLogger().error("Error en searchPanel en query " + pQuery, e);
				ExceptionDetails tmpE = new ExceptionDetails("");
				tmpE.setBaseException(e);
				tmpE.setLayer(Layer.DATAACCESS);
				Object[] tmpParameters = { toStringArray(pColumns), toStringArray(pValues), pQuery, tableProperties, selectedProperty };
				tmpE.setArguments(tmpParameters);
				throw new BusinessException(tmpE);
			}
		}
		if (getLogger().isDebugEnabled()) {
			getLogger().debug("doSearch:json:" + tmpJSONParent.toString());
		}
		return tmpJSONParent;

	}

	/**
	 * Joins the values with commas, e.g. {"a","b"} gives "a,b"; an empty array gives "".
	 */
	private String toStringArray(String[] pArray) {
		StringBuffer tmpBuffer = new StringBuffer();
		for (int i = 0; pArray.length > i; i++) {
			tmpBuffer.append(pArray[i] + ",");
		}
		if (tmpBuffer.length() > 0) {
			tmpBuffer.deleteCharAt(tmpBuffer.length() - 1);
		}
		return tmpBuffer.toString();

	}

	/**
	 * Session attributes, then request attributes overwriting them, then request parameters only
	 * for keys still absent; a multi-valued parameter is stored as its String[].
	 */
	private static Map getRequestParameterMap(HttpServletRequest request) {
		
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
	
	/**
	 * Pass TRUE to store values without added '%'; '*' is still converted.
	 */
	public void setWithoutLikeWildcards(Boolean withoutLikeWildcards) {
		this.withoutLikeWildcards = withoutLikeWildcards;
	}
	

}
