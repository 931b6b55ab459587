/*
 * Choices for setting up a schema: create it, create it only if missing, or drop and recreate it.
 */
package orm;

public enum SchemaAction {
    CREATE,
    CREATE_NOT_EXISTS,
    DROP_CREATE
}
