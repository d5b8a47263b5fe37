// Stand-in for ValueList Handler's DefaultListBackedValueList, which no registry serves: a ValueList over a List.
package net.mlw.vlh;

import java.util.List;

public class DefaultListBackedValueList implements ValueList {

	private final List list;

	public DefaultListBackedValueList(List list, ValueListInfo info) {
		this.list = list;
	}

	public List getList() {
		return list;
	}
}
