package sqlite;

/**
 * An open database that compiles SQL into statements bound by position.
 */
public interface DatabaseHelper {

    DatabaseStatement prepareStatement(String query);
}
