/*
 * Splits a command-line array into options. Each argument starting with "-" opens a key, and the
 * non-dash arguments after it become that key's values. Non-dash arguments that come before any
 * option are stored under the key "data". Every query method reads this one map and gives null, 0
 * or -1 when a key, value or index is absent.
 */
import java.util.ArrayList;
import java.util.HashMap;

public class Arguments {

    /**
     * Maps each option string, and the key "data", to its values in command-line order; an option
     * with no values maps to an empty list.
     */
    HashMap<String, ArrayList<String>> options;


    public Arguments(String[] args) {
        options = new HashMap<String, ArrayList<String>>();

        int index = 0;
        while(index < args.length) {
            // parse command line arguments
            if(args[index].startsWith("-")) {
                String option = args[index];
                options.put(option, new ArrayList<String>());
                // The pre-increment steps past the option itself, and the loop stops at the next
                // dash argument, which the outer loop then handles. Example: "-i a b -o c" gives
                // -i=[a,b] and -o=[c]. A repeated option replaces its earlier list.
                while((++index) != args.length && !args[index].startsWith("-")) {
                    options.get(option).add(args[index]);
                }
            } else {
                // Only leading arguments reach this branch, because any non-dash argument after an
                // option is taken as that option's value; "x y -s 1" gives data=[x,y] and -s=[1].
                options.put("data", new ArrayList<String>());
                while(index != args.length && !args[index].startsWith("-")) {
                    options.get("data").add(args[index++]);
                }
            }       
        }
    }

    public boolean hasOption(String arg) {
        return options.containsKey(arg);
    }

    public boolean hasData() {
        return options.containsKey("data");
    }

    public boolean hasValue(String arg) {
        if(!hasOption(arg) || options.get(arg).isEmpty()) {
            return false;
        } else {
            return true;
        }
    }

    public int getNumberOfValues(String arg) {
        if(!hasOption(arg)) {
            return -1; // Option not present
        }
        return options.get(arg).size();
    }

    public int getNumberOfDataValues() {
        if(!hasData()) {
            return 0; // Option not present
        }
        return getNumberOfValues("data");
    }

    public String getValue(String arg, int index) {
        if(!hasValue(arg) || index >= options.get(arg).size()) {
            return null;
        }
        return options.get(arg).get(index);
    }

    public String getData(int index) {
        return getValue("data", index);
    }

    public String getValue(String arg) {
        return getValue(arg, 0);
    }

    public String getData() {
        return getData(0);
    }

    public String[] getValues(String arg) {
        if(!hasValue(arg)) {
            return null;
        }
        return options.get(arg).toArray(new String[0]);
    }

    public String[] getAllData() {
        return getValues("data");
    }

}
