// Stand-in for the NES emulator core's pad state: player 1's buttons, packed into one pad byte.
package com.suzukiplan.emulator.nes.core;

public class NESKey {

    public static class Player {
        public boolean a, b, select, start, up, down, left, right;
    }

    public final Player player1 = new Player();

    /** Bits from low to high: A, B, Select, Start, Up, Down, Left, Right. */
    public int getCode() {
        return (player1.a ? 0x01 : 0) | (player1.b ? 0x02 : 0) | (player1.select ? 0x04 : 0) | (player1.start ? 0x08 : 0)
                | (player1.up ? 0x10 : 0) | (player1.down ? 0x20 : 0) | (player1.left ? 0x40 : 0) | (player1.right ? 0x80 : 0);
    }
}
