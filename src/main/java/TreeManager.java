/*
 * Loads every tree line from a text block that shares one translate table and keeps the trees in
 * load order. It reports their root-tip state lengths for the states the caller selects. loadTrees
 * first scans all '{...}' maps to fix the state count, then builds each Tree and resets
 * selectedStates to all false, so any selection made before a successful load is discarded.
 * getDwellTimeOutput and getAverages read the selection, while getTreeData and getTreeRoot look up
 * a tree by the name that getAllTreeNames lists.
 */
import java.util.ArrayList;
import java.util.HashMap;

public class TreeManager {
    private ArrayList<Tree> trees;
    /**
     * One entry per state, sized by numberOfStates when trees load; setState with an index
     * outside 0..numberOfStates-1 throws.
     */
    private boolean[] selectedStates = new boolean[2];
    private int numberOfStates;

    /**
     * Returns false on null input or when no line starts with "tree". With non-null input the old
     * trees are dropped either way, and after a failure selectedStates keeps its previous size.
     */
    public boolean loadTrees(String data){
        if(data == null)return false;
        trees = new ArrayList<>();
        numberOfStates = getNumberOfStates(data);
        // Lines are split on '\n' only, so the marker line must equal "translate" exactly. The
        // lines after it are joined with no separator, so each entry needs its own comma. Joining
        // stops at a line starting with "tree"; index then rests on that line, which the check
        // below still handles.
        String[] dataList = data.split("\n");
        String species = "";
        for (int index = 0; index < dataList.length; index++) {
            if (dataList[index].equals("translate")){
                while (index + 1 < dataList.length) {
                    index++;
                    if(dataList[index].startsWith("tree"))break;
                    species += dataList[index];
                }
            }
            if(dataList[index].startsWith("tree")){
                // Each tree receives the translate text gathered before it, so a tree line that
                // precedes any translate block gets an empty string.
                trees.add(new Tree(dataList[index],species, numberOfStates));
            }
        }
        if(trees.isEmpty())return false;

        selectedStates = new boolean[numberOfStates];

        return true;
    }

    /**
     * Returns the highest state label across every '{...}' set, plus one. The label of each entry
     * is the integer before its comma. For example, the sets "{0,1.5:2,0.3}" and "{1,0.7}" give a
     * maximum of 2 and return 3; with no sets the result is 1.
     */
    private int getNumberOfStates(String data){
        int number = 0;
        int start = 0;
        String set = getStateSet(data, start);
        while(set != null) {
            String[] lengths = set.split(":");
            for (String length : lengths) {
                int state = Integer.parseInt(length.substring(0, length.indexOf(",")));
                if (state > number) {
                    number = state;
                }
            }
            // Moving past the current set's '}' lets the next call find the following '{'.
            start = data.indexOf("}",start)+1;
            set = getStateSet(data, start);
        }

        return number+1;
    }

    public int getNumberOfStates(){
        return numberOfStates;
    }

    private String getStateSet(String data, int start){
        if(data.indexOf("{",start) < 0)
            return null;
        // A '{' with no later '}' prints the rest of data, and the substring below then throws.
        if(data.indexOf("}",start)<0)
            System.out.println(data.substring(start));
        return data.substring(data.indexOf("{",start)+1,data.indexOf("}",start));
    }

    /**
     * Builds a tab-separated table: a header of species names from the first tree in key order, an
     * average row, a row of ln(average+1), then one row per tree that starts with its load index.
     * Cells run over species 1..n for each selected state in turn, so with states 0 and 1 selected
     * and species A and B a row reads index, A0, B0, A1, B1.
     */
    public String getDwellTimeOutput(){
        if(trees.isEmpty())return null;
        StringBuilder output = new StringBuilder();
        HashMap<String, Species> speciesList = trees.get(0).getSpeciesList();
        char TAB = '\t';
        for (int i = 1; i < speciesList.size()+1; i++){

            output.append(TAB + speciesList.get(Integer.toString(i)).name);
        }
        output.append("\naverage");
        float[] averages = getAverages();
        for (int i = 0; i < averages.length; i++) {
            output.append(TAB + "" + averages[i]);
        }
        output.append("\nln");
        for (int i = 0; i < averages.length; i++) {
            output.append(TAB + "" + (float)Math.log(averages[i]+1));
        }
        output.append("\n\n");

        for (int i = 0; i < trees.size(); i++) {
            Tree tree = trees.get(i);
            // When no state is selected, each tree yields the line "no state selected." instead of
            // a row.
            if(!hasSelectedState()){
                output.append("no state selected.\n");
                continue;
            }
            output.append(i);
            for (int j = 0; j < selectedStates.length; j++){
                if (selectedStates[j] == true) {
                    for (String length : tree.getAllRootTipLengths(j)) {
                        output.append(TAB + length);
                    }
                }
            }
            output.append("\n");
        }
        return output.toString();

    }

    private boolean hasSelectedState() {
        for (boolean state: selectedStates){
            if(state==true)return true;
        }
        return false;
    }

    /**
     * An unknown name makes getTree return null, and the next call then throws
     * NullPointerException. Both loops are bounded by the node's stateLengths length, so
     * rootTipLengths must be at least that long.
     */
    public String getTreeData(String treeName){
        StringBuilder output = new StringBuilder();
        HashMap<String, Species> speciesList = getTree(treeName).getSpeciesList();
        char tab = '\t';
        String dTab = tab+""+tab;
        for (int i = 1; i < speciesList.size()+1; i++){
            Species s = speciesList.get(Integer.toString(i));
            output.append(s.name+"\n");
            output.append(tab+"State Lengths:\n");
            for (int state = 0; state < s.node.stateLengths.length; state++){
                output.append(dTab+"State " + state + ": " + s.node.stateLengths[state]+"\n");
            }
            output.append(tab+"Root-Tip State Lengths:\n");
            for (int state = 0; state < s.node.stateLengths.length; state++){
                output.append(dTab+"State " + state + ": " + s.rootTipLengths[state]+"\n");
            }

        }
        return output.toString();

    }

    public Node getTreeRoot(String treeName){
        return getTree(treeName).getRoot();
    }

    /**
     * For each species, sums the root-tip lengths of the selected states over all trees and
     * divides by the tree count. A species with selected-state totals of 2.0 and 4.0 in two trees
     * averages 3.0. The array is sized from the first tree, so no tree may have more species than
     * that one.
     */
    private float[] getAverages(){
        float[] averages = new float[trees.get(0).getSpeciesList().size()];
        for (Tree tree: trees) {
            for (int i = 1; i < tree.getSpeciesList().size()+1; i++){
                Species s = tree.getSpeciesList().get(Integer.toString(i));
                for (int length = 0; length < s.rootTipLengths.length; length++){
                    if(selectedStates[length])
                        averages[i-1] += s.rootTipLengths[length];
                }
            }
        }
        for (int i = 0; i < averages.length; i++) {
            if(averages[i] > 0)
                averages[i] /= trees.size();
        }
        return averages;
    }

    public String[] getAllTreeNames(){
        String[] names = new String[trees.size()];
        for (int i = 0; i < trees.size(); i++) {
            names[i] = trees.get(i).toString();
        }
        return names;
    }

    /**
     * Returns the first tree whose name equals the argument, or null.
     */
    private Tree getTree(String name){
        for (Tree tree: trees) {
            if(tree.toString().equals(name))return tree;
        }
        return null;
    }

    public void setState(int state, boolean selected){
        selectedStates[state] = selected;
    }

    /**
     * A non-numeric string throws NumberFormatException.
     */
    public void setState(String state, boolean selected){
        selectedStates[Integer.parseInt(state)] = selected;
    }



}
