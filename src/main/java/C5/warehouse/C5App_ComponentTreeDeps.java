/*
 * Declares an empty final class with no members or behaviour.
 */
package C5.warehouse;

public final class C5App_ComponentTreeDeps {
}
