/*
 * Wires four list adapters onto one ValueListHandlerHelper over PersonService, an in-memory list
 * of four people, and runs each entry point once, printing the names it gets back. adapters builds
 * the name-to-adapter map that both main and ListsTest register. ejbList takes the service method
 * from each request, while the dependent adapters are bound to one method when they are built. The
 * paged service methods answer with a map holding one page and the total under the library's
 * paging keys. names turns any returned list back into names.
 */
package cat.gencat.justicia.otj.web.lists.example;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cat.gencat.justicia.otj.web.lists.constants.ConstantsEJBUtils;
import cat.gencat.justicia.otj.web.lists.impl.EJBListAdapter;
import cat.gencat.justicia.otj.web.lists.impl.EJBValueListActionHelper;
import cat.gencat.justicia.otj.web.lists.impl.OptionListSourceSessionImpl;
import cat.gencat.justicia.otj.web.lists.impl.SearchPanelServiceBaseSession;
import cat.gencat.justicia.otj.web.lists.impl.SimpleEJBDependentListAdapter;

import net.mlw.vlh.ValueList;
import net.mlw.vlh.ValueListInfo;
import net.mlw.vlh.adapter.AbstractValueListAdapter;
import net.mlw.vlh.web.mvc.ValueListHandlerHelper;

import org.springframework.mock.web.MockHttpServletRequest;

/**
 * The library wired as a web application wires it: its adapters registered on one
 * ValueListHandlerHelper, over an in-memory service that stands for the EJB.
 */
public class Example {

	public static class Person {
		private final String name;
		private final String department;

		public Person(String name, String department) {
			this.name = name;
			this.department = department;
		}

		public String getName() {
			return name;
		}

		public String getDepartment() {
			return department;
		}
	}

	public static class PersonFilter {
		private String name;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	/** Stands for the EJB: the adapters call its methods by reflection. A name filter matches as SQL LIKE. */
	public static class PersonService {
		/**
		 * Every list and page comes back in this order, and the paging and expected names in
		 * ListsTest depend on it. Marta's null department means findByDepartment never returns
		 * her.
		 */
		private final List<Person> people = Arrays.asList(new Person("Ann", "Civil"), new Person("Anna", "Penal"),
				new Person("Joan", "Civil"), new Person("Marta", null));

		public List<Person> findByFilter(PersonFilter filter) {
			List<Person> found = new ArrayList<Person>();
			for (Person person : people) {
				// A null name selects everyone. Otherwise each % becomes .* and the rest is read
				// as a Java regex that must match the whole name. So "%a%" gives Anna, Joan and
				// Marta but not Ann, and an empty pattern matches no one.
				if (filter.getName() == null || person.getName().matches(filter.getName().replace("%", ".*"))) {
					found.add(person);
				}
			}
			return found;
		}

		public Map<String, Object> findByFilterPaged(PersonFilter filter, Integer page, Integer rows) {
			List<Person> found = findByFilter(filter);
			// Pages are 1-based. Page 2 of 2 rows over three matches gives from = 2 and sublist
			// [2, 3) = [Marta]. A page past the end clips from to the size and yields an empty
			// page. page and rows are unboxed, so null throws.
			int from = Math.min((page - 1) * rows, found.size());
			Map<String, Object> result = new HashMap<String, Object>();
			result.put(ConstantsEJBUtils.KEY_LIST_MAP_PAGING, found.subList(from, Math.min(from + rows, found.size())));
			// The total counts every match, not just the page: ListsTest expects 3 for the example
			// above.
			result.put(ConstantsEJBUtils.KEY_TOTAL_NUMBER_OF_ENTRIES_MAP_PAGING, found.size());
			return result;
		}

		public Map<String, Object> findAllPaged(Integer page, Integer rows) {
			// An empty PersonFilter has a null name, so this pages over all four people.
			return findByFilterPaged(new PersonFilter(), page, rows);
		}

		public List<Person> findByDepartment(String department) {
			List<Person> found = new ArrayList<Person>();
			for (Person person : people) {
				// equals is called on the argument, so a null department throws instead of
				// matching Marta.
				if (department.equals(person.getDepartment())) {
					found.add(person);
				}
			}
			return found;
		}
	}

	/** The lists by name: ejbList, people (by a name filter), peoplePage (the same, paged, keeping %) and departmentPeople. */
	public static Map<String, AbstractValueListAdapter> adapters(PersonService service) {
		// ejbList has no method of its own; main and ListsTest give it one through the KEY_METHOD
		// and KEY_ARGUMENTS filters of each request.
		EJBListAdapter ejbList = new EJBListAdapter();
		ejbList.setEjbService(service);
		SimpleEJBDependentListAdapter peoplePage = dependent(service, "findByFilterPaged", PersonFilter.class, "name", "java.lang.String");
		peoplePage.setPaginat(true);
		peoplePage.setLikeWildcards(true);
		Map<String, AbstractValueListAdapter> adapters = new HashMap<String, AbstractValueListAdapter>();
		adapters.put("ejbList", ejbList);
		adapters.put("people", dependent(service, "findByFilter", PersonFilter.class, "name", "java.lang.String"));
		adapters.put("peoplePage", peoplePage);
		// findByDepartment takes the String itself, so no attribute class is given and dependent
		// passes null rather than a one-element list.
		adapters.put("departmentPeople", dependent(service, "findByDepartment", String.class, "department", null));
		return adapters;
	}

	/**
	 * Builds an adapter bound to one service method, one argument class and one dependent
	 * attribute. The attribute name is also the filter key that a request carries, as the filters
	 * in main and ListsTest show.
	 */
	private static SimpleEJBDependentListAdapter dependent(PersonService service, String method, Class argument, String attribute, String attributeClass) {
		SimpleEJBDependentListAdapter adapter = new SimpleEJBDependentListAdapter();
		adapter.setEjbService(service);
		adapter.setMethodName(method);
		adapter.setClassArgumentMethod(argument);
		adapter.setDependentAttributes(Arrays.asList(attribute));
		adapter.setClassesDependentAttributes(attributeClass == null ? null : Arrays.asList(attributeClass));
		return adapter;
	}

	public static List<String> names(List people) {
		List<String> names = new ArrayList<String>();
		for (Object person : people) {
			// Throws ClassCastException if the list holds anything but Person.
			names.add(((Person) person).getName());
		}
		return names;
	}

	public static void main(String[] args) throws Exception {
		ValueListHandlerHelper helper = new ValueListHandlerHelper();
		helper.setAdapters(adapters(new PersonService()));

		ValueListInfo info = new ValueListInfo();
		// An empty filter has a null name, so this prints all four people.
		info.getFilters().put(EJBListAdapter.KEY_METHOD, "findByFilter");
		info.getFilters().put(EJBListAdapter.KEY_ARGUMENTS, new Object[] { new PersonFilter() });
		System.out.println("ejbList findByFilter: " + names(helper.getValueList("ejbList", info).getList()));

		info = new ValueListInfo();
		info.getFilters().put("name", "%a%");
		// Page 2 of 2 rows over Anna, Joan and Marta prints [Marta] of 3.
		info.setPagingPage(2);
		info.setPagingNumberPer(2);
		List page = helper.getValueList("peoplePage", info).getList();
		System.out.println("peoplePage name %a%, page 2 of 2 rows: " + names(page) + " of " + info.getTotalNumberOfEntries());

		info = new ValueListInfo();
		// The service matches the stripped value Ann exactly and prints [Ann]; with % kept,
		// .*Ann.* would also match Anna.
		info.getFilters().put("name", "%Ann%");
		System.out.println("people name %Ann% (wildcards stripped): " + names(helper.getValueList("people", info).getList()));

		EJBValueListActionHelper actionHelper = new EJBValueListActionHelper();
		actionHelper.setValueListHelper(helper);
		MockHttpServletRequest request = new MockHttpServletRequest();
		PersonFilter filter = new PersonFilter();
		filter.setName("J%");
		// J% becomes J.* in the service, so the list stored under the request attribute list holds
		// only Joan.
		actionHelper.shearch(request, "findByFilter", new Object[] { filter });
		System.out.println("shearch findByFilter J%, request attribute list: " + names(((ValueList) request.getAttribute("list")).getList()));

		OptionListSourceSessionImpl options = new OptionListSourceSessionImpl();
		options.setValueListHandlerHelper(helper);
		// Each option takes its label from a Person's name and its value from department; the
		// department to list comes from the session attribute set below.
		options.setOptionListName("departmentPeople");
		options.setOptionLabelName("name");
		options.setOptionLabelProperty("department");
		request = new MockHttpServletRequest();
		request.getSession().setAttribute("department", "Civil");
		System.out.println("departmentPeople options, session department Civil: " + options.getOptions(request));

		SearchPanelServiceBaseSession searchPanel = new SearchPanelServiceBaseSession();
		searchPanel.setValueListHandlerHelper(helper);
		System.out.println("search people, A*n in start-with mode (people strips the outer %: A%n): " + searchPanel.doSearchInternal(new String[] { "name" },
				new String[] { "A*n" }, "people", "name,department", "name", null, null, 1, new MockHttpServletRequest()));
		// Page 1 of 3 rows over all four people gives Ann, Anna and Joan, leaving Marta for page
		// 2.
		System.out.println("search peoplePage, any name, page 1 of 3 rows: " + searchPanel.doSearchInternal(new String[] { "name" },
				new String[] { "*" }, "peoplePage", "name,department", "name", "1", "3", 0, new MockHttpServletRequest()));
	}
}
