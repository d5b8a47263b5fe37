/*
 * Runs each entry point of the library against the adapters that Example.adapters builds and
 * checks the names, totals, request attributes, option strings and JSON they give. PersonService's
 * four people are the data. JUnit makes a new instance for each test, so the adapter map, helper,
 * mock request and search panel are new every time. The setters that some tests call on an adapter
 * therefore do not carry into the next test. wire runs before each test and registers the map on
 * the helper and the helper on the search panel. Expected names follow PersonService's order: Ann,
 * Anna, Joan, Marta.
 */
package cat.gencat.justicia.otj.web.lists.impl;

import static cat.gencat.justicia.otj.web.lists.impl.EJBListAdapter.KEY_ARGUMENTS;
import static cat.gencat.justicia.otj.web.lists.impl.EJBListAdapter.KEY_METHOD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import cat.gencat.justicia.otj.web.lists.example.Example;
import cat.gencat.justicia.otj.web.lists.example.Example.PersonFilter;
import cat.gencat.justicia.otj.web.lists.example.Example.PersonService;
import cat.gencat.justicia.otj.web.lists.exception.EJBUtilsException;

import net.mlw.vlh.ValueList;
import net.mlw.vlh.ValueListInfo;
import net.mlw.vlh.adapter.AbstractValueListAdapter;
import net.mlw.vlh.web.mvc.ValueListHandlerHelper;
import net.opentrends.openframe.services.exceptions.BusinessException;
import net.sf.json.JSONArray;

import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

/** Each job of the library, through the adapters wired as the example wires them. */
public class ListsTest {

	private final Map<String, AbstractValueListAdapter> adapters = Example.adapters(new PersonService());
	private final ValueListHandlerHelper helper = new ValueListHandlerHelper();
	private final MockHttpServletRequest request = new MockHttpServletRequest();
	private final SearchPanelServiceBaseSession searchPanel = new SearchPanelServiceBaseSession();

	@Before
	public void wire() {
		helper.setAdapters(adapters);
		searchPanel.setValueListHandlerHelper(helper);
	}

	/**
	 * Reads the arguments as key, value pairs; an odd count throws ArrayIndexOutOfBoundsException
	 * on the last key.
	 */
	private ValueListInfo filters(Object... keysAndValues) {
		ValueListInfo info = new ValueListInfo();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			info.getFilters().put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return info;
	}

	private List<String> list(String name, ValueListInfo info) {
		return Example.names(helper.getValueList(name, info).getList());
	}

	// EJBListAdapter, unpaged

	@Test
	public void unpagedCallsTheNamedMethodWithTheArguments() {
		PersonFilter filter = new PersonFilter();
		filter.setName("A%");
		// A% becomes A.* in the service and matches Ann and Anna.
		assertEquals(Arrays.asList("Ann", "Anna"), list("ejbList", filters(KEY_METHOD, "findByFilter", KEY_ARGUMENTS, new Object[] { filter })));
	}

	@Test
	public void unpagedReadsAMapResultByKeyList() {
		// findByFilterPaged with page 1 and 2 rows answers a map, and the unpaged adapter is
		// expected to return just its list, the first two of four people.
		assertEquals(Arrays.asList("Ann", "Anna"), list("ejbList", filters(KEY_METHOD, "findByFilterPaged", KEY_ARGUMENTS, new Object[] { new PersonFilter(), 1, 2 })));
	}

	@Test
	public void unpagedRefusesAnotherResultType() {
		// toString answers a String, which is neither a list nor a map.
		assertThrows(EJBUtilsException.class, () -> list("ejbList", filters(KEY_METHOD, "toString")));
	}

	// EJBListAdapter, paged

	@Test
	public void pagedPassesPageAndRowsAndReadsTheTotal() {
		ValueListInfo info = filters("name", "%a%");
		info.setPagingPage(2);
		info.setPagingNumberPer(2);
		// %a% matches Anna, Joan and Marta, and page 2 of 2 rows starts at index 2.
		assertEquals(Arrays.asList("Marta"), list("peoplePage", info));
		assertEquals(3, info.getTotalNumberOfEntries());
	}

	@Test
	public void pagedStartsAtTheFirstPageAndPagesACallWithoutArguments() {
		adapters.get("peoplePage").setDefaultNumberPerPage(2);
		ValueListInfo info = filters("name", "%a%");
		// Passed on unchanged, this page would overflow (page - 1) * 2 to -4 and make subList
		// throw. The expected first page of the default 2 rows, [Anna, Joan], shows the page is
		// reset to 1.
		info.setPagingPage(Integer.MAX_VALUE);
		assertEquals(Arrays.asList("Anna", "Joan"), list("peoplePage", info));
		((EJBListAdapter) adapters.get("ejbList")).setPaginat(true);
		info = filters(KEY_METHOD, "findAllPaged");
		info.setPagingPage(2);
		info.setPagingNumberPer(3);
		// findAllPaged with page 2 of 3 rows starts at index 3 of four people, which gives
		// [Marta].
		assertEquals(Arrays.asList("Marta"), list("ejbList", info));
	}

	// SimpleEJBDependentListAdapter

	@Test
	public void dependentSetsTheFilterValueOnTheArgumentStrippingWildcards() {
		// With the wildcards stripped, the service matches Ann exactly. With them kept, %Ann%
		// becomes .*Ann.* and Anna matches too.
		assertEquals(Arrays.asList("Ann"), list("people", filters("name", "%Ann%")));
		((EJBDependentListAdapter) adapters.get("people")).setLikeWildcards(true);
		assertEquals(Arrays.asList("Ann", "Anna"), list("people", filters("name", "%Ann%")));
	}

	@Test
	public void dependentPassesTheSingleValueWithoutAttributeClasses() {
		assertEquals(Arrays.asList("Ann", "Joan"), list("departmentPeople", filters("department", "Civil")));
	}

	@Test
	public void dependentTakesAnEmptyOrWildcardOnlyValueAndReportsAFailedCall() {
		// An empty pattern matches no name. % alone would match all four, so an empty result means
		// the lone wildcard is expected to be stripped as well.
		assertEquals(Arrays.asList(), list("people", filters("name", "")));
		assertEquals(Arrays.asList(), list("people", filters("name", "%")));
		// With no department filter, findByDepartment would call equals on null, and that failure
		// is expected as EJBUtilsException.
		assertThrows(EJBUtilsException.class, () -> list("departmentPeople", filters()));
	}

	// EJBValueListActionHelper

	@Test
	public void shearchSetsTheListOnTheRequest() {
		EJBValueListActionHelper actionHelper = new EJBValueListActionHelper();
		actionHelper.setValueListHelper(helper);
		PersonFilter filter = new PersonFilter();
		// This call runs with a null name, so all four rows are stored under list before the
		// filter is changed. The next call stores only Joan under the given name found.
		actionHelper.shearch(request, "findByFilter", new Object[] { filter });
		filter.setName("J%");
		actionHelper.shearch(request, "findByFilter", new Object[] { filter }, "found");
		assertEquals(4, ((ValueList) request.getAttribute("list")).getList().size());
		assertEquals(Arrays.asList("Joan"), Example.names(((ValueList) request.getAttribute("found")).getList()));
	}

	// OptionListSourceSessionImpl

	private String options(String list, MockHttpServletRequest request) {
		OptionListSourceSessionImpl options = new OptionListSourceSessionImpl();
		options.setValueListHandlerHelper(helper);
		options.setOptionListName(list);
		options.setOptionLabelName("name");
		options.setOptionLabelProperty("department");
		// Each option pairs a label from the name property with a value from department and is
		// checked through the list's toString.
		return options.getOptions(request).toString();
	}

	@Test
	public void optionsComeFromParametersAndSessionAttributes() {
		request.addParameter("department", "Penal");
		// With only the parameter set, Penal lists Anna.
		assertEquals("[{label=Anna, value=Penal}]", options("departmentPeople", request));
		MockHttpServletRequest sessionRequest = new MockHttpServletRequest();
		sessionRequest.getSession().setAttribute("department", "Civil");
		sessionRequest.addParameter("department", "Penal");
		// With both set, the session's Civil wins over the Penal parameter.
		assertEquals("[{label=Ann, value=Civil}, {label=Joan, value=Civil}]", options("departmentPeople", sessionRequest));
	}

	@Test
	public void optionsMarkANullProperty() {
		// people with no name filter lists all four, and Marta's null department is expected as
		// the value ???null???.
		assertTrue(options("people", request).endsWith("{label=Marta, value=???null???}]"));
	}

	// SearchPanelServiceBaseSession

	private JSONArray search(String query, String value, int mode, String page, String rows) throws BusinessException {
		// Searches on the name field alone. page and rows are strings, and null for both asks for
		// no paging.
		return searchPanel.doSearchInternal(new String[] { "name" }, new String[] { value }, query, "department", "name", page, rows, mode, request);
	}

	private List<String> found(JSONArray result) {
		List<String> names = new ArrayList<String>();
		// Reads column C0 of each row in the first element, the row array; an empty result gives
		// an empty list.
		for (int i = 0; result.length() > 0 && i < result.getJSONArray(0).length(); i++) {
			names.add(result.getJSONArray(0).getJSONObject(i).getString("C0"));
		}
		return names;
	}

	@Test
	public void searchAnswersTheRowsAndPagingInJson() throws BusinessException {
		// One matching row with no paging asked for reports lastPage true after the rows.
		assertEquals("[[{\"C0\":\"Joan\",\"C1\":\"Civil\"}],{\"lastPage\":true}]", search("people", "Joan", 0, null, null).toString());
	}

	@Test
	public void searchWrapsTheValueInWildcardsByMode() throws BusinessException {
		((EJBDependentListAdapter) adapters.get("people")).setLikeWildcards(true);
		// Read from the expected results: mode 0 matches as contains, so oa finds Joan. Mode 1
		// matches as starts-with, so n finds no capitalised name. Mode 2 matches as ends-with,
		// which gives Ann and Joan.
		assertEquals(Arrays.asList("Joan"), found(search("people", "oa", 0, null, null)));
		assertEquals(Arrays.asList(), found(search("people", "n", 1, null, null)));
		assertEquals(Arrays.asList("Ann", "Joan"), found(search("people", "n", 2, null, null)));
		// A*a in starts-with mode matches Anna but not Marta, so * inside the value acts as %.
		assertEquals(Arrays.asList("Anna"), found(search("people", "A*a", 1, null, null)));
		searchPanel.setWithoutLikeWildcards(true);
		// Without the wrapping wildcards, Ann is matched exactly and Anna drops out.
		assertEquals(Arrays.asList("Ann"), found(search("people", "Ann", 1, null, null)));
	}

	@Test
	public void searchKeepsASessionValueOverAParameterOfTheSameName() throws BusinessException {
		request.getSession().setAttribute("department", "Civil");
		request.addParameter("department", "Penal");
		// The search value is empty; the department filter comes from the session's Civil, not the
		// Penal parameter.
		assertEquals(Arrays.asList("Ann", "Joan"), found(search("departmentPeople", "", 0, null, null)));
	}

	@Test
	public void searchTellsTheLastPage() throws BusinessException {
		// Four people at 3 rows: page 1 holds Ann, Anna and Joan and is not last, while page 2
		// holds Marta and is.
		assertFalse(search("peoplePage", "*", 0, "1", "3").getJSONObject(1).getBoolean("lastPage"));
		assertTrue(search("peoplePage", "*", 0, "2", "3").getJSONObject(1).getBoolean("lastPage"));
	}

	@Test
	public void searchRefusesMismatchedColumnsOrHalfPaging() {
		// One column name with no value is refused, and so is a page given without a row count.
		assertThrows(BusinessException.class, () -> searchPanel.doSearchInternal(new String[] { "name" }, new String[0], "people", "department", "name", null, null, 0, request));
		assertThrows(BusinessException.class, () -> search("people", "A", 0, "1", null));
	}
}
