// Stand-in for the Minecraft 1.8.8 server internals (stubs/): a client connection that prints what it is sent.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutTitle implements Packet<Object> {

    public enum EnumTitleAction { TITLE, SUBTITLE, TIMES, CLEAR, RESET }

    private final EnumTitleAction action;
    private final ChatComponentText text;

    public PacketPlayOutTitle(EnumTitleAction action, ChatComponentText text) {
        this.action = action;
        this.text = text;
    }

    @Override
    public String toString() {
        return "title packet " + action + ": " + text.getText();
    }
}
