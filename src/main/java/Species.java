/**
 * Links a tip's name and integer id to its leaf Node. The id is parsed with Integer.parseInt, so a
 * non-numeric id throws. attachNode must run before calculateRootTipLengths, which reads that
 * node's state count.
 */
public class Species {

    public String name;
    public Node node;
    public int id;

    public float[] rootTipLengths;

    public Species(String name, String id) {
        this.name = name;
        this.id = Integer.parseInt(id);
    }

    public void attachNode(Node node) {
        this.node = node;
    }

    public void calculateRootTipLengths() {
        rootTipLengths = new float[node.stateLengths.length];

        for(int i = 0; i < rootTipLengths.length; i++) {
            Node traverseNode = node;
            float length = 0.0f;
            // Sums state i over every node from the leaf up to, but not including, the root.
            // Example: a leaf [1,0] under [0.5,2] under the root gives [1.5,2].
            while(traverseNode.parent != null) {
                if(traverseNode.stateLengths == null) {
                    System.out.println(traverseNode.toString() + " has no lengths");
                } else if(traverseNode.stateLengths.length < rootTipLengths.length) {
                    System.out.println(traverseNode.toString() + " has too few lengths");
                } else {
                    length += traverseNode.stateLengths[i];
                }
                traverseNode = traverseNode.parent;
            }
            rootTipLengths[i] = length;
        }
    }

}
