/*
 * Unchecked exception that the list adapters throw to wrap any failure met while building a value
 * list.
 */
package cat.gencat.justicia.otj.web.lists.exception;

public class EJBUtilsException extends RuntimeException {

	public EJBUtilsException(){
		super();
	}
    
	public EJBUtilsException(String msg, Throwable exc) {
	    super(msg, exc);
	}
	public EJBUtilsException(Throwable exc) {
	    super(exc);
	}

	public EJBUtilsException(String msg) {
	    super(msg);
	}
    
}
