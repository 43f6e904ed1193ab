// Stand-in for the Bukkit API (the server is the host program): whoever runs a command.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    String getName();

    boolean isOp();
}
