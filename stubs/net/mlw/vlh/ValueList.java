// Stand-in for ValueList Handler's ValueList, which no registry serves: only what this library calls.
package net.mlw.vlh;

import java.util.List;

public interface ValueList {

	List getList();
}
