package ixtevan;

/** Program exceptions. Basically just a different class for the compiler to
 * distinguish between the unexpected general java exceptions and the ones
 * controlled by the program.
 */
public final class BptException extends java.lang.Exception {
    public BptException() {
    }
    public BptException(String msg) {
        super(msg);
    }

  public static final long serialVersionUID = 1L;

} // BptException
