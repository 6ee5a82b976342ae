package standin.server;

/** Test access to the stand-in server's users. */
public final class Users {
    private Users() {}

    /** Logs the given numeric accounts on (password "pw"): each then is one of the server's users, ranked too. */
    public static void logOn(StandInServer server, int... accounts) {
        for (int account : accounts) server.logon(String.valueOf(account), "pw");
    }
}
