/**
 * Binary tree node that holds one branch length per character state. A null parent marks the root
 * and a non-null species marks a leaf. toString prints "root" for the root, and otherwise prints
 * the species, if any, followed by each state's length.
 */
public class Node {

    public Node parent;

    public String species;

    public Node left;
    public Node right;

    public float[] stateLengths;

    public Node(Node parent, int numberOfStates) {
        this.parent = parent;
        stateLengths = new float[numberOfStates];
    }

    public boolean isLeafNode() {
        if(species != null) {
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        if(parent == null) {
            return "root";
        }

        String output = "";
        if(isLeafNode()) {
            output = species + " -- ";
        }
        for(int i = 0; i < stateLengths.length; i++) {
            output += "State" + i + ": " + stateLengths[i] + "     ";
        }

        return output;
    }

}
