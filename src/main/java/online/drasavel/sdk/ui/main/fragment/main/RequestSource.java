/*
 * Lists the sources a request can come from. Sources whose result is required carry the action
 * name used to deliver that result; the rest carry null. fromString maps a name string back to a
 * source.
 */
package online.drasavel.sdk.ui.main.fragment.main;

public enum RequestSource {
    /**
     * Each source with isResultRequired true pairs it with a non-null result action.
     */
    CONFIG(true, "SET_DATA_CONFIG"),
    LOGIN(true, "SET_DATA_LOGIN"),
    REFRESH_USER(true, "SET_DATA_REFRESH_USER"),
    REGISTER(true, "SET_DATA_REGISTER"),
    SYNC_ACCOUNT(true, "SET_DATA_SYNC_ACCOUNT"),
    VIP_MEMBER_BANNER(false, null),
    EVENT_DETAIL(false, null);

    public static final Companion Companion = new Companion();
    private final String resultAction;
    private final boolean isResultRequired;

    private RequestSource(boolean isResultRequired, String resultAction) {
        this.isResultRequired = isResultRequired;
        this.resultAction = resultAction;
    }

    public final String getResultAction() {
        return this.resultAction;
    }

    public final boolean isResultRequired() {
        return this.isResultRequired;
    }

    public static RequestSource fromString(String value) {
        return Companion.fromString(value);
    }

    public static final class Companion {
        private Companion() {
        }

        /** Looks up a source by its name, falling back to EVENT_DETAIL. */
        public final RequestSource fromString(String value) {
            for (RequestSource source : RequestSource.values()) {
                // The match is exact and case-sensitive, so "login" or null matches nothing and
                // falls through to EVENT_DETAIL.
                if (source.name().equals(value)) {
                    return source;
                }
            }
            return RequestSource.EVENT_DETAIL;
        }
    }
}
