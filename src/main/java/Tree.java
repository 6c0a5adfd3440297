/*
 * Parses one tree line, made of nested parentheses with a state map on each branch, into a binary
 * graph of Node objects and links each leaf to a Species from the translate table. The constructor
 * must fill the species map first, because parsing looks species up by key and attaches their leaf
 * nodes. It computes root-tip lengths last, once the leaves are attached. parse splits a group
 * into two sibling branches, recurses into nested groups, hands leaf-only text to getChildreen,
 * and adds the lengths that getState sums from each ":{...}" map onto the child node. Several
 * methods read species by keys "1" through n, so the keys must run consecutively from 1.
 */
import java.util.HashMap;

public class Tree {

    private Node root;
    private HashMap<String, Species> speciesList;
    private int numberOfStates;
    private String treeName;

    public Tree(String tree, String species, int numberOfStates)
    {
        // The name runs from the sixth character up to the first '=', and any spaces before the
        // '=' are kept.
        treeName = tree.substring(5,tree.indexOf("="));
        this.numberOfStates = numberOfStates;
        addSpecies(species);
        // Only the text inside the outermost pair of parentheses is parsed.
        root = parse(tree.substring(tree.indexOf("(")+1, tree.lastIndexOf(")")), null);
        calculateRootTipLengths();
    }

    /**
     * Each comma-separated entry becomes a key and a name. For example, " 1 homo sapiens" is
     * trimmed, its first space becomes a comma ("1,homo sapiens"), and the remaining whitespace is
     * removed, so key "1" maps to the name "homosapiens". An entry with no whitespace splits into
     * one field, and reading specie[1] then throws.
     */
    private void addSpecies(String species) {
        speciesList = new HashMap<>();
        String[] entries = species.split(",");
        for (String s: entries) {
            s = s.trim().replaceFirst("\\s", ",");
            s = s.replace(";", "");
            s = s.replaceAll("\\s", "");
            String[] specie = s.split(",");
            speciesList.put(specie[0].trim(), new Species(specie[1].trim(), specie[0].trim()));
        }

    }


    /**
     * The lengths are ordered by species key "1".."n". The state must be below the length of each
     * species' rootTipLengths.
     */
    public String[] getAllRootTipLengths(int state) {
        String[] lengths = new String[speciesList.size()];
        for (int i = 0; i < speciesList.size(); i++){
            lengths[i] = ""+speciesList.get("" + (i + 1)).rootTipLengths[state];
        }


        return lengths;
    }

    public Species getSpecies(String species) {
        // Text starting with a digit is treated as a key. Otherwise the names are scanned and the
        // first match is returned, or null if none matches. An empty argument throws at charAt(0).
        if (isNumber(species.charAt(0))) {
            return speciesList.get(species);
        }
        for (Species s: speciesList.values()) {
            if (s.name.equals(species)){
                return s;
            }
        }
        return null;
    }

    public HashMap<String, Species> getSpeciesList() {return speciesList;}

    public Node getRoot() {return root;}

    private void calculateRootTipLengths(){
        for (int i = 1; i < speciesList.size()+1; i++){
            speciesList.get(Integer.toString(i)).calculateRootTipLengths();
        }
    }

    /**
     * Each group is read as exactly two children: the first branch and the one that follows it.
     */
    private Node parse(String branch, Node parent){
        Node node = new Node(parent, numberOfStates);

        // For "(1:{0,1.5},2:{1,2.0}):{0,0.5},3:{1,1.0}", the left branch is
        // "(1:{0,1.5},2:{1,2.0}):{0,0.5}" and the right branch is "3:{1,1.0}".
        String leftBranch = getNextBranch(branch, "");
        String rightBranch = getNextBranch(branch, leftBranch);

        String left = getThisBranch(leftBranch);
        String right = getThisBranch(rightBranch);

        // Stripping the outer parentheses and the trailing map turns the left example into
        // "1:{0,1.5},2:{1,2.0}".
        if (left != null)
            leftBranch = leftBranch.substring(1,getCloseParen(leftBranch, 0));
        if (right != null)
            rightBranch = rightBranch.substring(1,getCloseParen(rightBranch, 0));

        // Text that still holds a '(' is a nested group and recurses. Text without one holds only
        // leaves and goes to getChildreen.
        if (leftBranch.indexOf("(") != -1 && rightBranch.indexOf("(") != -1){
            node.left = parse(leftBranch,node);
            node.right = parse(rightBranch, node);
        }else if (leftBranch.indexOf("(") != -1) {
            node.left = parse(leftBranch, node);
            node.right = getChildreen(rightBranch, node);
        }else if (rightBranch.indexOf("(") != -1) {
            node.left = getChildreen(leftBranch, node);
            node.right = parse(rightBranch, node);
        }else {
            node.left = getChildreen(leftBranch, node);
            node.right = getChildreen(rightBranch, node);
        }

        // The group's own map is added on top of the lengths the child already holds, so in the
        // example the left child's state 0 gains 0.5.
        if (left != null)
            for(int i = 0; i < numberOfStates; i++){
                node.left.stateLengths[i] += getState(left,i);
            }
        if (right != null)
            for(int i = 0; i < numberOfStates; i++){
                node.right.stateLengths[i] += getState(right,i);
            }

        return node;
    }

    // Returns the next sibling branch after 'previous', including its ":{...}" state map if present.
    private String getNextBranch(String branch, String previous){
        // indexOf finds the first occurrence of previous, so with "" the cut falls at 0.
        branch = branch.substring(branch.indexOf(previous)+previous.length());
        if (branch.startsWith(","))
            branch = branch.substring(1);

        // Leaves followed by a group yield only the leaf text before the '(', trailing comma
        // included; getChildreen strips that comma.
        if (isNumber(branch.charAt(0)) && branch.indexOf("(") != -1)
            return branch.substring(0, branch.indexOf("("));

        if (isNumber(branch.charAt(0)))
            return branch;

        // A group is taken through its matching ')' and, if a ':' follows, through the next '}'.
        int position = getCloseParen(branch, 0);

        if (position + 1 < branch.length() && branch.charAt(position+1) == ':') {
            return branch.substring(0, branch.indexOf("}", position + 1) + 1);
        }

        return branch.substring(0,position+1);

    }

    private String getThisBranch(String branch){
        if(!branch.startsWith("(")) return null;
        int position = getCloseParen(branch, 0);

        // position+2 skips the ')' and the ':', so "(...):{0,0.5}" yields "{0,0.5}".
        return branch.substring(position+2,branch.indexOf("}",position+2)+1);
    }

    /**
     * Depth starts at 1 for the '(' at open, which is not checked. The result is the index of the
     * matching ')', and StringIndexOutOfBoundsException is thrown if the text ends first.
     */
    private int getCloseParen(String input, int open){
        int position = open;
        int match = 1;
        while (match != 0){
            position++;
            if(input.charAt(position)=='(')match++;
            if(input.charAt(position)==')')match--;
        }

        return position;

    }

    /**
     * Builds a wrapper node whose left and right children are the leaves. A single leaf leaves
     * right null, and empty text returns null.
     */
    private Node getChildreen(String branch, Node parent){
        if (branch.length() == 0)
            return null;

        if (branch.charAt(0)==',')branch = branch.substring(1);

        if (branch.charAt(branch.length()-1)==',')
            branch = branch.substring(0,branch.length()-1);

        Node node = new Node(parent, numberOfStates);
        // indexOf returns -1 when there is no "},", giving 1, so position > 1 means two leaves.
        // For "1:{0,1.5},2:{1,2.0}" the "}," is at index 8, so position is 10 and the text splits
        // into "1:{0,1.5}," and "2:{1,2.0}".
        int position = branch.indexOf("},")+2;

        if (position > 1){

            node.left = new Node(node, numberOfStates);
            node.right = new Node(node, numberOfStates);

            node.left.species = getSpecies(branch.substring(0, position), node.left);
            node.right.species = getSpecies(branch.substring(position), node.right);

            for(int i = 0; i < numberOfStates; i++){
                node.left.stateLengths[i] += getState(branch.substring(0, position),i);
            }
            for(int i = 0; i < numberOfStates; i++){
                node.right.stateLengths[i] += getState(branch.substring(position),i);
            }

        }else {
            node.left = new Node(node, numberOfStates);
            node.left.species = getSpecies(branch, node.left);
            for(int i = 0; i < numberOfStates; i++){
                node.left.stateLengths[i] += getState(branch,i);
            }

        }

        return node;
    }

    // Sums the lengths of all "state,length" entries in the {...} map that belong to the given state.
    private double getState(String branch, int num){
        String state = Integer.toString(num);
        // Map entries are separated by ':' and hold "state,length". substring(2) drops a
        // one-character state and its comma, so "{0,1.5:1,2.0}" with num 1 gives 2.0.
        branch = branch.substring(branch.indexOf("{")+1,branch.indexOf("}"));
        String[] lengths = branch.split(":");
        double length = 0;
        for (String s: lengths) {
            if (s.startsWith(state)) {
                length += Double.parseDouble(s.substring(2));
            }
        }
        return length;
    }

    private String getSpecies(String branch, Node node) {
        // The key is the text before the first ':'. An unknown key leaves s null, and attachNode
        // then throws NullPointerException.
        Species s = speciesList.get(branch.substring(0, branch.indexOf(":")));
        s.attachNode(node);
        return s.name;
    }



    private static boolean isNumber(char c) {
        if (c >= '0' && c <= '9'){
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        // TreeManager finds trees by this name.
        return treeName;
    }
}
