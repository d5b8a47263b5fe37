/*
 * Prepares the service method name and argument array that EJBListAdapter needs, taking them from
 * the request's filter map. getValueList writes the method name under KEY_METHOD and the built
 * arguments under KEY_ARGUMENTS into that same map, then delegates to the parent, which reads both
 * keys back. The first argument is either a fresh classArgumentMethod instance filled through
 * reflective setters from filter values, or one filter value taken as is. Subclasses may then
 * extend or replace the array in completeArguments. All settings arrive through setters and must
 * be in place before the first call.
 */
package cat.gencat.justicia.otj.web.lists.impl;

import cat.gencat.justicia.otj.web.lists.exception.EJBUtilsException;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.mlw.vlh.DefaultListBackedValueList;
import net.mlw.vlh.ValueList;
import net.mlw.vlh.ValueListInfo;

public abstract class EJBDependentListAdapter extends EJBListAdapter {
	
	/**
	 * Name of the service method, copied into the filters on each call.
	 */
	private String methodName;
	/**
	 * Class made with its no-argument constructor as the first service argument; when null, no
	 * first argument is built and args stays null.
	 */
	private Class classArgumentMethod;
	/**
	 * Filter keys whose values are copied onto the argument, paired by position with the type
	 * names in classesDependentAttributes.
	 */
	private List<String> dependentAttributes;
	private List<String> classesDependentAttributes;
	private Map attributeNamesCompleteArguments;
	/**
	 * When false, a leading and a trailing '%' are stripped from each value before it is passed to
	 * a setter.
	 */
	private boolean  likeWildcards = false;
		
 	
	
	/**
	 * Obté els parametres necessaris del filtre (Map) i tipus de filtre per construir el value 
	 * list
	 */
	@SuppressWarnings("unchecked")
	public ValueList getValueList(String name, ValueListInfo info) {
		List listPaging= new ArrayList();
		ValueList valueList = new DefaultListBackedValueList(listPaging,
				info);
		try {
			// The filter map is changed in place, so the parent sees the method and arguments
			// through the same info object.
			Map<Object, Object> filters = info.getFilters();
			filters.put(KEY_METHOD, methodName);
			Object[] args = getArguments(filters);
			filters.put(KEY_ARGUMENTS, args);
			valueList = super.getValueList(name, info);
			
		} catch (Exception e) {
			if (super.getLogService() != null) {
				super.getLogService().getLog(this.getClass()).info("Error al obtenir el value list"+e.getMessage());
			}
			// Any failure, including reflection errors while building arguments, is rethrown
			// unchecked after an optional log line.
			throw new EJBUtilsException(e);
		}

		return valueList;
	}
	
 
	private Object[] getArguments(Map<Object, Object> filters) throws Exception{
	
		Object[] args=null;
		if (classArgumentMethod!=null) {
			args = new Object[1];
			Object arg= classArgumentMethod.newInstance();
			
			// Setter mode needs both lists with equal sizes; with no type list and exactly one
			// attribute, the raw filter value is used instead; otherwise the empty instance is
			// passed.
			if (dependentAttributes!=null && classesDependentAttributes!=null && dependentAttributes.size()==classesDependentAttributes.size()){
				setArgument(arg, filters);
			}else if (classesDependentAttributes==null && dependentAttributes.size()==1) {
				// The filter value replaces the instance, so its runtime class decides which
				// service method signature the parent looks up.
				arg=filters.get(dependentAttributes.get(0));
			}	
		
		args[0]=arg;
		}
		
		
		return completeArguments(args, filters);
	}
	
	/**
	 * Permet informar els arguments adicionals a partir dels parametres obtinguts del 
	 * llistat que es desplega desde el backing bean.
	 * attributeNamesCompleteArguments és un llistat/map que conté un objecte amb la clau que
	 * redireccionarà amb el nom al objecte del valor del mapa que conté els parametres de 
	 * filtratge
	 * 
	 * @param args
	 * @param params
	 * @return
	 * @throws Exception
	 */
	protected abstract Object[] completeArguments(Object[] args,Map<Object, Object> params) throws Exception;

	

	
	
	/**
	 * For each attribute with a non-null filter value, finds the public setter named "set" plus
	 * the attribute with its first letter upper-cased, e.g. "codi" gives setCodi, taking the class
	 * loaded by Class.forName, and invokes it with the value. Attributes missing from the filters
	 * keep the instance's default.
	 */
	private void setArgument(Object arg,Map<Object, Object> filters) throws Exception{
		
		
		if (dependentAttributes!=null && classesDependentAttributes!=null && dependentAttributes.size()==classesDependentAttributes.size()){
			
			for(int i=0;i<dependentAttributes.size();i++){
			   if (filters.get(dependentAttributes.get(i))!=null) {
				Class[] classDependClassArgumentsMethod=new Class[1];
			    classDependClassArgumentsMethod[0]=Class.forName(classesDependentAttributes.get(i));
			    Method idMethod= classArgumentMethod.getMethod("set"+dependentAttributes.get(i).toUpperCase().charAt(0)+dependentAttributes.get(i).substring(1), classDependClassArgumentsMethod);
			    Object valueIdDependClassArgumentMethod=(!likeWildcards)?deleteWildcards(filters.get(dependentAttributes.get(i))):filters.get(dependentAttributes.get(i));
			    idMethod.invoke(arg, valueIdDependClassArgumentMethod);
			   }
		    }

		}
			
		
		}
	
	
	
	/**
	 * Removes at most one '%' from each end of a String and returns other objects unchanged, e.g.
	 * "%abc%" gives "abc" and "%%" gives "".
	 */
	protected Object deleteWildcards(Object object){
		
		 if (object!=null && object instanceof String){
			 if (((String)object).length()>0 && ((String)object).charAt(0)=='%') object=((String)object).substring(1); 
			 if (((String)object).length()>0 && ((String)object).charAt(((String)object).length()-1)=='%') object=((String)object).substring(0,((String)object).length()-1); 
		  
		 }
		 
		 return object;
	}
	
	public Map getAttributeNamesCompleteArguments() {
		return attributeNamesCompleteArguments;
	}

	public void setAttributeNamesCompleteArguments(
			Map attributeNamesCompleteArguments) {
		this.attributeNamesCompleteArguments = attributeNamesCompleteArguments;
	}

	public Class getClassArgumentMethod() {
		return classArgumentMethod;
	}





	public void setClassArgumentMethod(Class classArgumentMethod) {
		this.classArgumentMethod = classArgumentMethod;
	}

	
	
	

	public List getClassesDependentAttributes() {
		return classesDependentAttributes;
	}

	/**
	 * Entries must be fully qualified class names that Class.forName can load, in the same order
	 * as dependentAttributes.
	 */
	public void setClassesDependentAttributes(List classesDependentAttributes) {
		this.classesDependentAttributes = classesDependentAttributes;
	}




	public List getDependentAttributes() {
		return dependentAttributes;
	}





	public void setDependentAttributes(List dependentAttributes) {
		this.dependentAttributes = dependentAttributes;
	}





	public String getMethodName() {
		return methodName;
	}





	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}




	public boolean isLikeWildcards() {
		return likeWildcards;
	}




	public void setLikeWildcards(boolean likeWildcards) {
		this.likeWildcards = likeWildcards;
	}

	
	
}
