package cat.gencat.justicia.otj.web.lists.impl;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import net.mlw.vlh.ValueList;
import net.mlw.vlh.ValueListInfo;
import net.opentrends.openframe.services.web.lists.impl.SimpleValueListActionHelper;

public class EJBValueListActionHelper extends SimpleValueListActionHelper {
	
	
	
	 public void shearch(HttpServletRequest request,String method,Object[] args){
		 
		 shearch(request,method,args,"list");
	 }
	/**
	 * Busca mitançant el metode ejb i els arguments passats per parametre per 
	 * a posteriorment enviar el resultat de la cerca a la jsp en la clau nameList
	 * 
	 * @param request
	 * @param method
	 * @param args
	 * @param nameList
	 */
	 public void shearch(HttpServletRequest request,String method,Object[] args, String nameList){
		 int pagingPage = (request.getParameter("pagingPage")!=null)?new Integer(request.getParameter("pagingPage")).intValue():1; 
		 ValueListInfo info=super.getValueListHelper().getValueListInfo(request);
		 Map<Object, Object> filters= new HashMap<Object, Object>();
		 filters.put(EJBListAdapter.KEY_METHOD,method);
		 filters.put(EJBListAdapter.KEY_ARGUMENTS, args);
		 info.setFilters(filters);
		 info.setPagingPage(pagingPage);
		 ValueList valueList=super.getValueListHelper().getValueList("ejbList", info);
		 super.getValueListHelper().setValueListTo(request, valueList, nameList);
			 
	 }
	 
	
	

}
