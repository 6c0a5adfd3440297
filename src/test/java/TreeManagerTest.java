/*
 * Loads CommandLineTest's two-tree sample into a TreeManager and checks the text listing, the node
 * tree and the dwell-time preview built from it. Tree names keep the trailing space from the file,
 * and lookups need that exact key. Species names come back with their spaces removed.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The window's views, through TreeManager as Interface calls it. */
public class TreeManagerTest {

    private TreeManager load() {
        TreeManager tm = new TreeManager();
        assertTrue(tm.loadTrees(CommandLineTest.TWO_TREES));
        return tm;
    }

    @Test
    public void listsTreesAndShowsDataView() {
        TreeManager tm = load();
        assertEquals(2, tm.getNumberOfStates());
        assertArrayEquals(new String[] {"t1 ", "t2 "}, tm.getAllTreeNames());
        // Each leaf lists the lengths on its own branch, then totals from the root down: Homo's
        // state 0 is 0.5 + 0.25 from the group branch, which maps state 0 only.
        assertTrue(tm.getTreeData("t1 ").startsWith("Homo_sapiens\n\tState Lengths:\n\t\tState 0: 0.5\n\t\tState 1: 0.25\n"
                + "\tRoot-Tip State Lengths:\n\t\tState 0: 0.75\n\t\tState 1: 0.25\nPantroglodytes\n"));
    }

    @Test
    public void treeViewPutsGroupMapOnGroupNode() {
        Node root = load().getTreeRoot("t1 ");
        assertEquals("root", root.toString());
        // The group node's array is indexed by state, so the group branch's single mapping of 0.25
        // lands in index 0.
        assertArrayEquals(new float[] {0.25f, 0f}, root.left.stateLengths, 0f);
        assertEquals("Homo_sapiens -- State0: 0.5     State1: 0.25     ", root.left.left.toString());
        assertEquals("Gorilla", root.right.left.species);
        // Gorilla sits as the left child of a node that has no right child.
        assertNull(root.right.right);
    }

    @Test
    public void previewWithNoStateSelected() {
        TreeManager tm = load();
        assertEquals("\tHomo_sapiens\tPantroglodytes\tGorilla\naverage\t0.0\t0.0\t0.0\nln\t0.0\t0.0\t0.0\n\n"
                + "no state selected.\nno state selected.\n", tm.getDwellTimeOutput());
        // Selecting and then clearing state 1 must bring back the same no-state preview as before.
        tm.setState(1, true);
        tm.setState(1, false);
        assertTrue(tm.getDwellTimeOutput().endsWith("\n\nno state selected.\nno state selected.\n"));
    }
}
