/*
 * Builds a value list by calling a method by reflection on the configured service object, using
 * the method name and argument array found in the filter map under KEY_METHOD and KEY_ARGUMENTS.
 * When paginat is set, the page number and page size are appended as Integer arguments, and the
 * service must return a map holding the page's rows and the total count. Otherwise the service may
 * return a list or such a map, and the total is the size of the list. Failures are logged when a
 * logging service is set and are rethrown as EJBUtilsException.
 */
package cat.gencat.justicia.otj.web.lists.impl;

import cat.gencat.justicia.otj.web.lists.constants.ConstantsEJBUtils;
import cat.gencat.justicia.otj.web.lists.exception.EJBUtilsException;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.mlw.vlh.DefaultListBackedValueList;
import net.mlw.vlh.ValueList;
import net.mlw.vlh.ValueListInfo;
import net.mlw.vlh.adapter.AbstractValueListAdapter;
import net.opentrends.openframe.services.logging.LoggingService;

public class EJBListAdapter extends AbstractValueListAdapter {
	
	public static final String KEY_METHOD = "method";
	public static final String KEY_ARGUMENTS = "args";
	
	/**
	 * Any object; its public method is looked up by name and argument types on every call.
	 */
	private Object ejbService;
	
	private boolean paginat=false;
	
		
	
	private LoggingService logService=null;
	
	/**
	 * Obtener y construir el value list
	 */
	@SuppressWarnings("unchecked")
	public ValueList getValueList(String name, ValueListInfo info) {
		List list = new ArrayList();

		try {
			
			// setUp must run first because getArgumentsPaging reads the page and page size that it
			// may fill in.
			setUp(info);
			Object[] arguments= isPaginat()?  getArgumentsPaging(info):getArguments(info);
			// Parameter types come from each argument's runtime class, and getMethod matches exact
			// types, so a method declared with int does not match the Integer paging values; a
			// null argument fails here and is wrapped below.
			Class[] classArgs = new Class[arguments.length];
			for (int i=0;i<arguments.length;i++) {
				classArgs[i]=arguments[i].getClass();
			}
			
			Method method = ejbService.getClass().getMethod(
					(String) info.getFilters().get(KEY_METHOD), classArgs); 
			if (isPaginat()){
				Map mapPaging=(Map) method.invoke(ejbService,
						arguments);
				
				// Rows that are missing or not a List leave the empty list; a total that is
				// missing or not an Integer gives 0.
				if (mapPaging.get(ConstantsEJBUtils.KEY_LIST_MAP_PAGING)!=null && mapPaging.get(ConstantsEJBUtils.KEY_LIST_MAP_PAGING) instanceof List){
				 list=(List) mapPaging.get(ConstantsEJBUtils.KEY_LIST_MAP_PAGING);}
				info.setTotalNumberOfEntries((mapPaging.get(ConstantsEJBUtils.KEY_TOTAL_NUMBER_OF_ENTRIES_MAP_PAGING)!=null && mapPaging.get(ConstantsEJBUtils.KEY_TOTAL_NUMBER_OF_ENTRIES_MAP_PAGING) instanceof Integer)?((Integer) mapPaging.get(ConstantsEJBUtils.KEY_TOTAL_NUMBER_OF_ENTRIES_MAP_PAGING)).intValue():0);
			}else{
				Object ret = method.invoke(ejbService,
						arguments);
				if (ret instanceof List) {
					list=(List) ret;
				} else if (ret instanceof Map) {
					list=(List) ((Map)ret).get(ConstantsEJBUtils.KEY_LIST_MAP_PAGING);
				} else {
					throw new EJBUtilsException("Tipus de retorn no soportat, cridant metode "+ejbService.getClass().getName()+"."+info.getFilters().get(KEY_METHOD));
				}
				
				// Without paging, the total is the number of rows returned, or 0 for a null or
				// empty list.
				info.setTotalNumberOfEntries((list!=null&&!list.isEmpty())?list.size():0);
			}
		} catch (Exception e) {
			if (logService != null) {
				logService.getLog(this.getClass()).info("Error al obtenir el value list");
				logService.getLog(this.getClass()).info(e);
			}
			throw new EJBUtilsException(e);
		}

		return new DefaultListBackedValueList(list, info);
	}

	/**
	 * Returns the filter's argument array, or an empty array when that entry is absent or is not
	 * an Object[].
	 */
	private Object[] getArguments(ValueListInfo info) {
		Map filters = info.getFilters();
		Object[] arguments= (filters.get(KEY_ARGUMENTS)!=null && filters.get(KEY_ARGUMENTS) instanceof Object[])?((Object[]) filters
				.get(KEY_ARGUMENTS)):new Object[0];
		return arguments;
	}

	/**
	 * Appends the page number and page size after the caller's arguments, e.g. args [a], page 2
	 * and size 10 give [a, 2, 10]; a page size of 0 or less falls back to the default.
	 */
	private Object[] getArgumentsPaging(ValueListInfo info) {
		Object[] argumentsPaging= new Object[0];
		int pageNumber = info.getPagingPage();
		int numberPerPage = (info.getPagingNumberPer() >0)? info.getPagingNumberPer():this.getDefaultNumberPerPage();
		Object[] arguments=getArguments(info);
		if (arguments!=null) {
			argumentsPaging=new Object[arguments.length+2];
			int i=0;
			for(i=0;i<arguments.length;i++) {
				argumentsPaging[i]=arguments[i];
			}
			argumentsPaging[i]=new Integer(pageNumber);
			i=i+1;
			argumentsPaging[i]=new Integer(numberPerPage);
		}
		
		
		return argumentsPaging;
		
	}

	/**
	 * Fills defaults: with no sort column, the default column and direction are used; a page size
	 * of Integer.MAX_VALUE becomes the default size, and a page of Integer.MAX_VALUE becomes page
	 * 1.
	 */
	private void setUp(ValueListInfo info) {
		if (info.getSortingColumn() == null) {
			info.setPrimarySortColumn(getDefaultSortColumn());
			info.setPrimarySortDirection(getDefaultSortDirectionInteger());
		}

		if (info.getPagingNumberPer() == Integer.MAX_VALUE) {
			info.setPagingNumberPer(getDefaultNumberPerPage());
		}

		if (info.getPagingPage() == Integer.MAX_VALUE) {
			info.setPagingPage(1);
		}
	}

	public Object getEjbService() {
		return ejbService;
	}

	public void setEjbService(Object ejbService) {
		this.ejbService = ejbService;
	}

	public LoggingService getLogService() {
		return logService;
	}

	public void setLogService(LoggingService logService) {
		this.logService = logService;
	}

	public boolean isPaginat() {
		return paginat;
	}

	public void setPaginat(boolean paginat) {
		this.paginat = paginat;
	}
	

}
