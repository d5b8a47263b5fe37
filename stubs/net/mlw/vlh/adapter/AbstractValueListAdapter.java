// Stand-in for ValueList Handler's AbstractValueListAdapter, which no registry serves: an adapter that fills a named list, with its defaults.
package net.mlw.vlh.adapter;

import net.mlw.vlh.ValueList;
import net.mlw.vlh.ValueListInfo;

public abstract class AbstractValueListAdapter {

	private String defaultSortColumn;
	private Integer defaultSortDirection;
	private int defaultNumberPerPage = Integer.MAX_VALUE;

	public abstract ValueList getValueList(String name, ValueListInfo info);

	public String getDefaultSortColumn() {
		return defaultSortColumn;
	}

	public void setDefaultSortColumn(String defaultSortColumn) {
		this.defaultSortColumn = defaultSortColumn;
	}

	public Integer getDefaultSortDirectionInteger() {
		return defaultSortDirection;
	}

	public void setDefaultSortDirection(Integer defaultSortDirection) {
		this.defaultSortDirection = defaultSortDirection;
	}

	public int getDefaultNumberPerPage() {
		return defaultNumberPerPage;
	}

	public void setDefaultNumberPerPage(int defaultNumberPerPage) {
		this.defaultNumberPerPage = defaultNumberPerPage;
	}
}
