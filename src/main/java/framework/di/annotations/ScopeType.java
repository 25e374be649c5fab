/*
 * Scope values; Bean defaults to STATELESS and Inject to UNSPECIFIED.
 */
package framework.di.annotations;

public enum ScopeType {
    STATELESS,
    APPLICATION,
    DOCTEMPLATE,
    DOCUMENT,
    VIEW,
    INSTANCE,
    DEPENDENT,
    UNSPECIFIED
}
