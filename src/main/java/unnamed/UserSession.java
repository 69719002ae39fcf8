/*
 * Contract for reading the current user's id and token.
 */
package unnamed;

public interface UserSession {

	String getUserId();

	String getToken();

}
