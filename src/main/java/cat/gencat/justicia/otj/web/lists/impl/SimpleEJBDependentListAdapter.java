/*
 * Dependent list adapter that adds no arguments: completeArguments returns the built array
 * unchanged.
 */
package cat.gencat.justicia.otj.web.lists.impl;

import java.util.Map;

public class SimpleEJBDependentListAdapter extends EJBDependentListAdapter {
 
	@Override
	protected Object[] completeArguments(Object[] args, Map<Object, Object> params)
			throws Exception {
		
		return args;
	}

	
	 
	
	

}
