// Stand-in for ValueList Handler's ValueListInfo, which no registry serves: the filters, paging and sorting of one list request.
package net.mlw.vlh;

import java.util.HashMap;
import java.util.Map;

public class ValueListInfo {

	public static final String PAGING_PAGE = "pagingPage";
	public static final String PAGING_NUMBER_PER = "pagingNumberPer";

	private Map filters = new HashMap();
	private int pagingPage = 1;
	private int pagingNumberPer = Integer.MAX_VALUE;
	private String primarySortColumn;
	private Integer primarySortDirection;
	private int totalNumberOfEntries;

	public ValueListInfo() {
	}

	@SuppressWarnings("unchecked")
	public ValueListInfo(Map parameters) {
		filters.putAll(parameters);
		if (parameters.get(PAGING_PAGE) != null) {
			pagingPage = Integer.parseInt(String.valueOf(parameters.get(PAGING_PAGE)));
		}
		if (parameters.get(PAGING_NUMBER_PER) != null) {
			pagingNumberPer = Integer.parseInt(String.valueOf(parameters.get(PAGING_NUMBER_PER)));
		}
	}

	public Map getFilters() {
		return filters;
	}

	public void setFilters(Map filters) {
		this.filters = filters;
	}

	public int getPagingPage() {
		return pagingPage;
	}

	public void setPagingPage(int pagingPage) {
		this.pagingPage = pagingPage;
	}

	public int getPagingNumberPer() {
		return pagingNumberPer;
	}

	public void setPagingNumberPer(int pagingNumberPer) {
		this.pagingNumberPer = pagingNumberPer;
	}

	public String getSortingColumn() {
		return primarySortColumn;
	}

	public void setPrimarySortColumn(String primarySortColumn) {
		this.primarySortColumn = primarySortColumn;
	}

	public void setPrimarySortDirection(Integer primarySortDirection) {
		this.primarySortDirection = primarySortDirection;
	}

	public int getTotalNumberOfEntries() {
		return totalNumberOfEntries;
	}

	public void setTotalNumberOfEntries(int totalNumberOfEntries) {
		this.totalNumberOfEntries = totalNumberOfEntries;
	}
}
