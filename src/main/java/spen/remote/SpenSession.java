/*
 * Process-wide singleton holding the bound service and lazily created senders; SpenRemote resets
 * it on each connect and disconnect.
 */
package spen.remote;

public class SpenSession {
    public CommandSender primarySender;
    public PenRemoteService service;
    public CommandSender secondarySender;

    private SpenSession() {
    }

    public static class SessionHolder {

        public static final SpenSession instance = new SpenSession();
    }
}
