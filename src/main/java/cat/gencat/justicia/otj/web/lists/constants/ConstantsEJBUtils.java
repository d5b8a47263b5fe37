/*
 * Map keys under which a paged service result holds its rows and its total row count.
 */
package cat.gencat.justicia.otj.web.lists.constants;

public class ConstantsEJBUtils {

	public static final String KEY_LIST_MAP_PAGING = "list";
	public static final String KEY_TOTAL_NUMBER_OF_ENTRIES_MAP_PAGING = "totalNumberOfEntries";
			
}
