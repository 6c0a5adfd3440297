/*
 * Runs the command-line entry point Interface.main on small tree files and checks both the
 * messages it prints and the tab-separated .xls dwell-time table it writes. run swaps System.out
 * for a buffer and restores it in a finally block, so a main that throws still leaves later tests
 * printing to the console. The tests cover writing a table next to the input or under an -o base
 * name, the number of states taken from the file, usage output, and load or save failures.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CommandLineTest {

    /** Two trees, two states; species 2's name holds a space, and t2 maps state 1 twice on one leaf. */
    static final String TWO_TREES = "#NEXUS\nbegin trees;\ntranslate\n1 Homo_sapiens,\n2 Pan troglodytes,\n3 Gorilla;\n"
            + "tree t1 = ((1:{0,0.5:1,0.25},2:{1,0.75}):{0,0.25},3:{1,1.0});\n"
            + "tree t2 = (1:{1,1.0},(2:{0,0.5},3:{1,0.25:0,0.5:1,0.25}):{1,0.5});\nend;\n";

    /**
     * JUnit creates a fresh folder before each test and deletes it afterwards, so no test sees
     * files left by another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File write(String name, String text) throws Exception {
        File file = folder.newFile(name);
        Files.writeString(file.toPath(), text);
        return file;
    }

    private String run(String... args) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            Interface.main(args);
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    @Test
    public void writesDwellTimeTableNextToInputOrToOutName() throws Exception {
        File in = write("trees.nex", TWO_TREES);
        run("-i", in.getPath(), "-s", "1");
        // State 1, root to tip: t1 gives 0.25, 0.75, 1.0; t2 gives 1.0, 0 + 0.5 (group), 0.25 + 0.25 + 0.5 (group).
        assertEquals("\tHomo_sapiens\tPantroglodytes\tGorilla\n"
                + "average\t0.625\t0.625\t1.0\n"
                + "ln\t0.48550782\t0.48550782\t0.6931472\n\n"
                + "0\t0.25\t0.75\t1.0\n"
                + "1\t1.0\t0.5\t1.0\n", Files.readString(new File(in.getPath() + ".xls").toPath()));

        // With -o the given path replaces the input path as the base name, and .xls is still
        // appended.
        String out = new File(folder.getRoot(), "out").getPath();
        run("-i", in.getPath(), "-s", "0", "-o", out);
        // State 0 traced from root to tip: in t1 Homo gets 0.5 + 0.25 = 0.75, Pan gets 0.25 from
        // the group, and Gorilla gets 0; in t2 Homo gets 0, while Pan and Gorilla each get 0.5.
        assertTrue(Files.readString(new File(out + ".xls").toPath()).endsWith("\n0\t0.75\t0.25\t0.0\n1\t0.0\t0.5\t0.5\n"));
        // This path puts the output inside a directory that does not exist, so the save fails and
        // only the message is printed.
        assertEquals("cannot save dwell time to file\n", run("-i", in.getPath(), "-s", "0", "-o", new File(out, "out").getPath()));
    }

    @Test
    public void sizesStatesByTheFile() throws Exception {
        // State 2 occurs here and -s 2 is expected to work, so the range of states must come from
        // the file rather than from a fixed count.
        File in = write("three.nex", "translate\n1 A,\n2 B,\n3 C;\ntree t1 = ((1:{0,0.5:2,0.25},2:{1,0.3}):{0,0.1},3:{2,1.0});\n");
        run("-i", in.getPath(), "-s", "2");
        String table = Files.readString(new File(in.getPath() + ".xls").toPath());
        // With one tree the average equals that tree's row: Homo gets 0.25 on its own branch, the
        // group branch carries only state 0, and Gorilla spends its whole 1.0 in state 2.
        assertTrue(table.contains("average\t0.25\t0.0\t1.0\n"));
        assertTrue(table.endsWith("\n0\t0.25\t0.0\t1.0\n"));
    }

    @Test
    public void printsUsageOrLoadErrorAndWritesNothing() throws Exception {
        File in = write("trees.nex", TWO_TREES);
        // -h wins even when every other option is present, and leaving out -s also prints usage.
        assertTrue(run("-h", "-i", in.getPath(), "-s", "1").startsWith("Usage  : java -jar TreeDwe"));
        assertTrue(run("-i", in.getPath()).startsWith("Usage  : java -jar TreeDwe"));
        assertFalse(new File(in.getPath() + ".xls").exists());

        // A translate block without any tree line counts as a load failure, just like a missing
        // file.
        File none = write("none.nex", "translate\n1 A;\nend;\n");
        assertEquals("cannot load tree from file\n", run("-i", none.getPath(), "-s", "1"));
        assertFalse(new File(none.getPath() + ".xls").exists());
        assertEquals("cannot load tree from file\n", run("-i", new File(folder.getRoot(), "missing.nex").getPath(), "-s", "1"));
    }
}
