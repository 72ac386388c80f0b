/*
 * Each test starts the test server on a fresh temporary folder and feeds it console and player
 * lines. Players and console print every message to standard output, so the test checks the
 * captured output. Starting again on the same folder acts as a server restart, with chests.yml
 * read back.
 */
package pl.jalriro.vipdeathchest;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/** The jobs played through the stand-in server as a user would. */
class JobsTest {

    @TempDir File data;

    @BeforeEach
    void start() throws Exception { StandInServer.start(data); }

    /**
     * Swaps System.out for a buffer while the lines play, then restores it even when a line
     * throws, so later output reaches the console.
     */
    private String run(String... lines) throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try { for (String line : lines) StandInServer.handle(line); } finally { System.setOut(console); }
        return out.toString();
    }

    private void expect(String text, String... lines) throws Exception { assertTrue(run(lines).contains(text)); }

    private void vipWithChest(String name, int z) throws Exception {
        // The double chest's right half lands at x 1, so chests one z apart never overlap, which
        // adminScreen needs for its 47 chests.
        run("join " + name + " vip", "place 0 64 " + z + " chest north", "look " + name + " 0 64 " + z, "run " + name + " vdc set");
    }

    @Test
    void help() throws Exception {
        assertFalse(run("join Bob", "run Bob vdc").contains("/vdc list"));
        expect("/vdc reload", "join Admin op", "run Admin vdc help");
    }

    @Test
    void setStoresTheLeftHalfAndKeepsItAfterRestart() throws Exception {
        // Of a chest facing north, the right half is the east one.
        expect("chest set", "join Al vip", "place 0 64 0 chest north", "look Al 1 64 0", "run Al vdc set");
        // The folder is the same, so only chests.yml carries the chest over.
        StandInServer.start(data);
        expect("world 0 64 0", "join Al vip", "run Al vdc info");
    }

    @Test
    void setRefusals() throws Exception {
        expect("Players only", "vdc set");
        expect("No permission", "join Bob", "place 0 64 0 chest north", "look Bob 0 64 0", "run Bob vdc set");
        expect("not a double chest", "join Al vip", "place 0 64 5 chest", "look Al 0 64 5", "run Al vdc set");
        // Stone replaces the single chest Al is still looking at.
        expect("not a double chest", "place 0 64 5 stone", "run Al vdc set");
        // The north-facing double chest from Bob's attempt is still standing at 0 64 0.
        expect("already set", "look Al 0 64 0", "run Al vdc set", "run Al vdc set");
    }

    @Test
    void removeOwn() throws Exception {
        vipWithChest("Al", 0);
        expect("chest removed", "run Al vdc remove");
        expect("no death chest", "run Al vdc remove");
    }

    @Test
    void removeAnothers() throws Exception {
        vipWithChest("Al", 0);
        expect("Removed Al's chest", "join Admin op", "run Admin vdc remove Al");
        expect("Al has no chest", "vdc remove Al");
        expect("Usage", "vdc remove");
    }

    @Test
    void info() throws Exception {
        expect("no death chest", "join Al vip", "run Al vdc info");
        vipWithChest("Al", 3);
        expect("world 0 64 3", "run Al vdc info");
    }

    @Test
    void consoleListShowsNamesOrUuids() throws Exception {
        expect("No chests", "vdc list");
        vipWithChest("Al", 0);
        StandInServer.start(data);
        // After the restart Al has not joined, so the server knows no name and the line shows his
        // UUID.
        assertTrue(run("vdc list").matches("(?s).*\\] [0-9a-f-]{36}: world 0 64 0\\n"));
        expect("Al: world 0 64 0", "join Al", "vdc list");
    }

    @Test
    void adminScreen() throws Exception {
        expect("[49:Chests]", "join Admin op", "run Admin vdc list");
        // With 47 chests, 45 heads fill page one and two go on to page two.
        for (int i = 0; i < 47; i++) vipWithChest("P" + i, i);
        // Previous on the first page and next on the last keep the page.
        String out = run("run Admin vdc list", "click Admin 45");
        assertTrue(out.endsWith("44:P44 | 49:Chests | 53:Next]\n"));
        String page2 = "[0:P45 | 1:P46 | 45:Previous | 49:Chests]\n";
        assertTrue(run("click Admin 53", "click Admin 53").endsWith(page2));
        expect("P46:\n[Admin] World: world\n[Admin] At 0 64 46", "click Admin 1");
        // After a right click on P46 and then clicks on 15 and 49, the output must end on page 2
        // with P46 still listed.
        out += run("click Admin 1 right", "click Admin 15", "click Admin 49");
        assertTrue(out.endsWith(page2));
        out += run("click Admin 1 right", "click Admin 11");
        // A right click and then slot 11 removes P46 and reopens page 2, now with P45 alone.
        assertTrue(out.endsWith("Removed P46's chest.\n[Admin] opens \"VIPDeathChest Admin\" [0:P45 | 45:Previous | 49:Chests]\n"));
        // The server prints "takes" only for an uncancelled click, so every click here was
        // cancelled.
        assertFalse(out.contains("takes"));
    }

    @Test
    void reload() throws Exception {
        Path messages = data.toPath().resolve("messages.yml");
        // messages.yml is already there because the server started in start copied it from the
        // jar.
        Files.writeString(messages, Files.readString(messages).replace("Reloaded.", "Fresh."));
        Files.writeString(data.toPath().resolve("config.yml"), "vip-groups: [gold]");
        expect("No permission", "join Bob", "run Bob vdc reload");
        expect("Fresh.", "vdc reload");
        expect("no death chest", "join Al gold", "run Al vdc info");
    }

    @Test
    void tabCompletion() throws Exception {
        vipWithChest("Al", 0);
        run("join Admin op");
        // The trailing space gives an empty last argument, which matches every player subcommand.
        expect("[set, remove, info, help]", "tab Al vdc ");
        expect("[remove, reload]", "tab Admin vdc R");
        expect("[Al]", "tab Admin vdc remove a");
        expect("[]", "tab Al vdc remove ");
    }

    @Test
    void deathFillsTheChestAndLeavesWhatDoesNotFitOrWithoutVipOrChest() throws Exception {
        vipWithChest("Al", 0);
        // The chest's right half at 1 64 0 shows the same contents as the left.
        expect("[]\ncontents: \"Chest\" [0:DIAMOND x5 | 1:DIRT x3]", "die Al diamond 5 dirt 3", "contents 1 64 0");
        // Beside the diamonds, 53 stacks of dirt fit: 3 + 3383 leave room for 6.
        expect("[]\n[Al] dies; on the ground: [DIRT x4]", "die Al dirt 3383", "die Al dirt 10");
        // Joining again without vip drops the group, so the dirt falls.
        expect("[DIRT x1]", "join Al", "die Al dirt 1");
        // Air over the stored left half is enough to keep the drops, even though the right half
        // still stands.
        expect("[DIRT x2]", "join Al vip", "place 0 64 0 air", "die Al dirt 2");
    }
}
