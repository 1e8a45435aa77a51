/*
 * Lists the registration statuses of an installation entry, which EntryStore saves by name.
 */
package entries

/** The installation entries. */
class Entries {
    enum class Status { ATTEMPT_MIGRATION, NOT_GENERATED, UNREGISTERED, REGISTERED, REGISTER_ERROR }
}
