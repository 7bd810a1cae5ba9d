// Stand-in for CraftBukkit 1.8: the server's own player, with its latency in ms.
package net.minecraft.server.v1_8_R1;

public class EntityPlayer {
	public int ping;
}
