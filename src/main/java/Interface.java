/*
 * Runs a dwell-time tool either from the command line or as a Swing window; both paths use
 * TreeManager and share loadFile and saveFile. main picks the mode: with any argument it calls
 * noGUI, which parses options, loads the trees, selects one state and writes the dwell-time text
 * to a file. In the window, loading a file replaces tm and rebuilds the States menu and the tree
 * list, and the three View items choose what the lower panel shows. Selections in the tree list
 * and the States menu redraw whichever view is checked, and saving writes the text area after
 * switching to the save preview.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JCheckBoxMenuItem;

public class Interface extends javax.swing.JFrame {

    /**
     * File chosen in the last accepted load dialog.
     */
    private java.io.File inputFile;
    /**
     * Null until the first file loads successfully. Code that uses it either checks for null or is
     * reachable only through widgets that exist after a load.
     */
    private TreeManager tm;

    /**
     * initComponents builds empty JTrees, which are then replaced by placeholder roots whose
     * labels loadDataView and loadTreeView recognise and skip. The tree pane starts hidden because
     * Save Preview is the view checked at start.
     */
    public Interface() {
        initComponents();
        treeList = new javax.swing.JTree(new javax.swing.tree.DefaultMutableTreeNode("No Trees Loaded"));
        scrollTrees.setViewportView(treeList);
        treeView = new javax.swing.JTree(new javax.swing.tree.DefaultMutableTreeNode("No Tree Loaded"));
        scrollTreeView.setViewportView(treeView);
        scrollTreeView.setVisible(false);
    }

    /**
     * Builds the frame, the About and Help dialogs and the menus, and connects each menu item and
     * the tree list to its handler; pack() at the end sizes the frame from the layout's preferred
     * sizes.
     */
    private void initComponents() {

        jFileChooser1 = new javax.swing.JFileChooser();
        dialogAbout = new javax.swing.JDialog();
        jScrollPane1 = new javax.swing.JScrollPane();
        jEditorPane2 = new javax.swing.JEditorPane();
        jScrollPane3 = new javax.swing.JScrollPane();
        jEditorPane3 = new javax.swing.JEditorPane();
        dialogHelp = new javax.swing.JDialog();
        jScrollPane2 = new javax.swing.JScrollPane();
        jEditorPane1 = new javax.swing.JEditorPane();
        panelTrees = new javax.swing.JPanel();
        scrollTrees = new javax.swing.JScrollPane();
        treeList = new javax.swing.JTree();
        panelView = new javax.swing.JPanel();
        scrollTreeView = new javax.swing.JScrollPane();
        treeView = new javax.swing.JTree();
        scrollTextView = new javax.swing.JScrollPane();
        textView = new javax.swing.JTextArea();
        menuBar = new javax.swing.JMenuBar();
        menuFile = new javax.swing.JMenu();
        menuLoad = new javax.swing.JMenuItem();
        menuSave = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JSeparator();
        menuExit = new javax.swing.JMenuItem();
        menuView = new javax.swing.JMenu();
        menuTreeView = new javax.swing.JCheckBoxMenuItem();
        menuDataView = new javax.swing.JCheckBoxMenuItem();
        menuSavePreview = new javax.swing.JCheckBoxMenuItem();
        menuStates = new javax.swing.JMenu();
        jMenuItem1 = new javax.swing.JMenuItem();
        menuHelp = new javax.swing.JMenu();
        menuItemHelp = new javax.swing.JMenuItem();
        jSeparator2 = new javax.swing.JSeparator();
        menuAbout = new javax.swing.JMenuItem();

        dialogAbout.setTitle("About");

        jEditorPane2.setContentType("text/html");
        jEditorPane2.setEditable(false);
        jEditorPane2.setText("<html>\n  <head>\n\n  </head>\n  <body>\n  <center>\n    <p style=\"margin-top: 0\">\n      TreeDwe v1.1<br>\n      by<br>\n      <a href=\"mailto:alex.carter@mail.example\">Alex Carter</a> & \n      <a href=\"mailto:sam.rivera@mail.example\">Sam Rivera</a>\n    </p>\n<p>\n\n</p>\n    </center>\n  </body>\n</html>\n");
        jEditorPane2.setOpaque(false);
        jScrollPane1.setViewportView(jEditorPane2);

        jEditorPane3.setContentType("text/html");
        jEditorPane3.setEditable(false);
        jEditorPane3.setText("<html>\n  <head>\n\n  </head>\n  <body>\n    <p style=\"margin-top: 0\">\n      TreDwe can compute character 'dwell times' - root-to-tip lengths of assocation with a particular character state, assessed for every lineage leading to each tip in a collection of trees. \n    </p>\n  </body>\n</html>\n");
        jEditorPane3.setOpaque(false);
        jEditorPane3.setPreferredSize(new java.awt.Dimension(315, 135));
        jScrollPane3.setViewportView(jEditorPane3);

        org.jdesktop.layout.GroupLayout dialogAboutLayout = new org.jdesktop.layout.GroupLayout(dialogAbout.getContentPane());
        dialogAbout.getContentPane().setLayout(dialogAboutLayout);
        dialogAboutLayout.setHorizontalGroup(
            dialogAboutLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(dialogAboutLayout.createSequentialGroup()
                .addContainerGap()
                .add(dialogAboutLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jScrollPane3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 377, Short.MAX_VALUE)
                    .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 377, Short.MAX_VALUE))
                .addContainerGap())
        );
        dialogAboutLayout.setVerticalGroup(
            dialogAboutLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, dialogAboutLayout.createSequentialGroup()
                .addContainerGap()
                .add(jScrollPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 68, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(7, 7, 7)
                .add(jScrollPane3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 148, Short.MAX_VALUE)
                .addContainerGap())
        );

        dialogHelp.setTitle("Help");
        dialogHelp.setMinimumSize(new java.awt.Dimension(400, 140));
        dialogHelp.setResizable(false);

        jEditorPane1.setContentType("text/html");
        jEditorPane1.setText("<html>\n  <head>\n  </head>\n  <body>\n<h3>Using TreeDwe from the command line:</h3>\n\nUsage: java -jar TreeDwe [parameters]<br>\n<br>\nRequired parameters:<br>\n-s State to output for (0,1,2,etc...)<br>\n-i Input file name<br>\n<br>\nOptional parameters:<br>\n-o Output file name<br>\n-h Display help screen<br>\n<br>\n\n<h3>\nContact:\n</h3>\n\nAlex Carter - <a href=\"mailto:alex.carter@mail.example\">alex.carter@mail.example</a><br>\nSam Rivera - <a href=\"mailto:\">sam.rivera@mail.example</a><br>\n  </body>\n</html>\n");
        jEditorPane1.setMinimumSize(new java.awt.Dimension(400, 140));
        jEditorPane1.setOpaque(false);
        jScrollPane2.setViewportView(jEditorPane1);

        org.jdesktop.layout.GroupLayout dialogHelpLayout = new org.jdesktop.layout.GroupLayout(dialogHelp.getContentPane());
        dialogHelp.getContentPane().setLayout(dialogHelpLayout);
        dialogHelpLayout.setHorizontalGroup(
            dialogHelpLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(dialogHelpLayout.createSequentialGroup()
                .addContainerGap()
                .add(jScrollPane2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 510, Short.MAX_VALUE)
                .addContainerGap())
        );
        dialogHelpLayout.setVerticalGroup(
            dialogHelpLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, dialogHelpLayout.createSequentialGroup()
                .addContainerGap()
                .add(jScrollPane2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 371, Short.MAX_VALUE)
                .addContainerGap())
        );

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("TreeDwe");

        panelTrees.setBorder(javax.swing.BorderFactory.createTitledBorder("Trees"));

        treeList.addTreeSelectionListener(new javax.swing.event.TreeSelectionListener() {
            public void valueChanged(javax.swing.event.TreeSelectionEvent evt) {
                treeListValueChanged(evt);
            }
        });
        scrollTrees.setViewportView(treeList);

        org.jdesktop.layout.GroupLayout panelTreesLayout = new org.jdesktop.layout.GroupLayout(panelTrees);
        panelTrees.setLayout(panelTreesLayout);
        panelTreesLayout.setHorizontalGroup(
            panelTreesLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(scrollTrees, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 193, Short.MAX_VALUE)
        );
        panelTreesLayout.setVerticalGroup(
            panelTreesLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(scrollTrees, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
        );

        panelView.setBorder(javax.swing.BorderFactory.createTitledBorder("View"));

        scrollTreeView.setViewportView(treeView);

        textView.setColumns(20);
        textView.setEditable(false);
        textView.setRows(5);
        // loadSavePreview and loadDataView each reset the tab size when they fill this area.
        textView.setTabSize(10);
        scrollTextView.setViewportView(textView);

        org.jdesktop.layout.GroupLayout panelViewLayout = new org.jdesktop.layout.GroupLayout(panelView);
        panelView.setLayout(panelViewLayout);
        panelViewLayout.setHorizontalGroup(
            panelViewLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(scrollTreeView, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 479, Short.MAX_VALUE)
            .add(scrollTextView, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 479, Short.MAX_VALUE)
        );
        panelViewLayout.setVerticalGroup(
            panelViewLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panelViewLayout.createSequentialGroup()
                .add(scrollTreeView, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 170, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(scrollTextView, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE))
        );

        menuFile.setText("File");

        menuLoad.setText("Load File");
        menuLoad.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuLoadActionPerformed(evt);
            }
        });
        menuFile.add(menuLoad);

        menuSave.setText("Save Dwell TIme");
        menuSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuSaveActionPerformed(evt);
            }
        });
        menuFile.add(menuSave);
        menuFile.add(jSeparator1);

        menuExit.setText("Exit");
        menuExit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuExitActionPerformed(evt);
            }
        });
        menuFile.add(menuExit);

        menuBar.add(menuFile);

        menuView.setText("View");

        menuTreeView.setText("Tree View");
        menuTreeView.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuTreeViewActionPerformed(evt);
            }
        });
        menuView.add(menuTreeView);

        menuDataView.setText("Data View");
        menuDataView.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuDataViewActionPerformed(evt);
            }
        });
        menuView.add(menuDataView);

        // Save Preview starts checked, matching the constructor hiding the tree pane, so the text
        // area is the first view shown.
        menuSavePreview.setSelected(true);
        menuSavePreview.setText("Save Preview");
        menuSavePreview.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuSavePreviewActionPerformed(evt);
            }
        });
        menuView.add(menuSavePreview);

        menuBar.add(menuView);

        menuStates.setText("States");

        // Placeholder that loadStates removes after a load; it is disabled so it can never reach
        // menuStateActionPerformed.
        jMenuItem1.setText("No file loaded");
        jMenuItem1.setEnabled(false);
        menuStates.add(jMenuItem1);

        menuBar.add(menuStates);

        menuHelp.setText("Help");

        menuItemHelp.setText("Help");
        menuItemHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemHelpActionPerformed(evt);
            }
        });
        menuHelp.add(menuItemHelp);
        menuHelp.add(jSeparator2);

        menuAbout.setText("About");
        menuAbout.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuAboutActionPerformed(evt);
            }
        });
        menuHelp.add(menuAbout);

        menuBar.add(menuHelp);

        setJMenuBar(menuBar);

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(panelTrees, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(panelView, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panelView, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(panelTrees, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        pack();
    }

    /**
     * Builds an "All Trees" root with one child per tree name, in the order getAllTreeNames
     * returns them. A new JTree replaces the old one, so the selection listener has to be attached
     * again here.
     */
    private void loadTreeList() {
        javax.swing.tree.DefaultMutableTreeNode all = new javax.swing.tree.DefaultMutableTreeNode("All Trees");
        for(String name : tm.getAllTreeNames()) {
            javax.swing.tree.DefaultMutableTreeNode node = new javax.swing.tree.DefaultMutableTreeNode(name);
            all.add(node);
        }
        treeList = new javax.swing.JTree(all);
        treeList.getSelectionModel().setSelectionMode(javax.swing.tree.TreeSelectionModel.SINGLE_TREE_SELECTION);
        scrollTrees.setViewportView(treeList);
        // Row 0 is selected before the listener exists, so this first selection does not refresh
        // any view.
        treeList.setSelectionRow(0);
        treeList.addTreeSelectionListener(new javax.swing.event.TreeSelectionListener() {
            public void valueChanged(javax.swing.event.TreeSelectionEvent evt) {
                treeListValueChanged(evt);
            }
        });
    }

    private void loadSavePreview() {
        // Tab size 8 spaces out the tab-separated dwell-time columns. This needs tm, so before a
        // file is loaded it shows nothing.
        if(tm == null) { return; }
        textView.setTabSize(8);
        textView.setText(tm.getDwellTimeOutput());
        textView.setCaretPosition(0);
    }

    /**
     * Tab size 3 sets narrow tab stops for one tree's data text. Nothing is shown when there is no
     * selection or only the placeholder, and the "All Trees" root gets a message because this view
     * shows a single named tree.
     */
    private void loadDataView() {
        textView.setTabSize(3);
        Object node = treeList.getLastSelectedPathComponent();
        if(node == null || node.toString().equals("No Trees Loaded")) { return; }
        if(node.toString().equals("All Trees")) {
            textView.setText("Cannot display all trees in this view");
            return;
        }
        textView.setText(tm.getTreeData(node.toString()));
        textView.setCaretPosition(0);
    }

    /**
     * Rebuilds the tree pane from the Node tree of the selected name. For "All Trees" the previous
     * tree stays on screen and only its selection model is set to null, which JTree treats as
     * allowing no selection.
     */
    private void loadTreeView() {
        Object selectedNode = treeList.getLastSelectedPathComponent();
        if(selectedNode == null || selectedNode.toString().equals("No Trees Loaded")) { return; }

        if(selectedNode.toString().equals("All Trees")) {
            treeView.setSelectionModel(null);
            return;
        }

        Node node = tm.getTreeRoot(selectedNode.toString());
        // The Swing root is given the same "root" label that Node.toString gives a parentless
        // node, and addChildreen labels every other node with Node.toString.
        javax.swing.tree.DefaultMutableTreeNode root = new javax.swing.tree.DefaultMutableTreeNode("root");
        addChildreen(root, node);
        treeView = new javax.swing.JTree(root);
        scrollTreeView.setViewportView(treeView);
        treeView.setSelectionRow(0);
    }

    /**
     * Copies the Node tree into Swing nodes depth first, left child before right. A node with
     * neither child ends the recursion, so the recursion depth equals the tree's depth.
     */
    private void addChildreen(javax.swing.tree.DefaultMutableTreeNode parent, Node parentNode) {
        if(parentNode.left != null) {
            javax.swing.tree.DefaultMutableTreeNode left = new javax.swing.tree.DefaultMutableTreeNode(parentNode.left.toString());
            parent.add(left);
            addChildreen(left, parentNode.left);
        }
        if(parentNode.right != null) {
            javax.swing.tree.DefaultMutableTreeNode right = new javax.swing.tree.DefaultMutableTreeNode(parentNode.right.toString());
            parent.add(right);
            addChildreen(right, parentNode.right);
        }
    }

    private void menuLoadActionPerformed(java.awt.event.ActionEvent evt) {
        // Cancelling or closing the dialog leaves tm and every view unchanged.
        if(jFileChooser1.showOpenDialog(null) != javax.swing.JFileChooser.APPROVE_OPTION) return;
        inputFile = jFileChooser1.getSelectedFile();

        if(inputFile == null) {
            return;
        }

        // A fresh TreeManager per load drops the trees and the selected state of the previous
        // file. A file that gives no tree leaves the previous one in place.
        TreeManager loaded = new TreeManager();
        if(!loaded.loadTrees(loadFile(inputFile))) {
            javax.swing.JOptionPane.showMessageDialog(this, "cannot load tree from file");
            return;
        }
        tm = loaded;

        // Every new state item starts unchecked.
        loadStates();

        loadTreeList();
        treeList.setSelectionRow(0);

        // The row-0 selection fires no listener, so this call is what fills the text area with the
        // new file's dwell times, whichever view is checked.
        loadSavePreview();
    }

    /**
     * Replaces the placeholder, or the previous file's items, with one checkbox per state labelled
     * from 0. menuStateActionPerformed treats each item's menu position as its state index, which
     * holds because these are the only items added.
     */
    private void loadStates() {
        menuStates.removeAll();
        for(int i = 0; i < tm.getNumberOfStates(); i++) {
            JCheckBoxMenuItem menuState = new JCheckBoxMenuItem();
            menuState.setText("State " + i);
            menuState.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    menuStateActionPerformed(evt);
                }
            });
            menuStates.add(menuState);
        }
    }

    /**
     * Makes the state checkboxes exclusive: the clicked item passes its own checked value to tm,
     * and every other state is cleared in tm and unchecked. Example: with State 0 checked,
     * clicking State 2 sends setState(0,false), setState(1,false) and setState(2,true). Clicking
     * State 2 again sends false for all three, which leaves no state selected.
     */
    private void menuStateActionPerformed(java.awt.event.ActionEvent evt) {
        JCheckBoxMenuItem menuState = (JCheckBoxMenuItem) evt.getSource();

        for(int i = 0; i < menuStates.getItemCount(); i++) {
            // Identity comparison finds the clicked item, and its position i is the state index.
            if(menuState == menuStates.getItem(i)) {
                tm.setState(i, menuState.isSelected());
            } else {
                tm.setState(i, false);
                menuStates.getItem(i).setSelected(false);
            }
        }
        
        // The data and tree views are not redrawn here; the save preview is refreshed only when it
        // is the checked view.
        if(menuSavePreview.isSelected()) {
            loadSavePreview();
        }
    }

    /**
     * Lines are trimmed and rejoined with "\n". Leading and trailing whitespace and the original
     * line endings are therefore not kept. An empty file gives "". A read error gives null, which
     * callers pass on to loadTrees, and loadTrees then returns false.
     */
    private static String loadFile(java.io.File file) {
        try {
            BufferedReader br = new BufferedReader( new FileReader(file));
            
            StringBuilder data = new StringBuilder();
            String line = br.readLine();
            while (line != null) {
                data.append(line.trim() + "\n");
                line = br.readLine();
            }
            br.close();
            
            return data.toString();
        } catch (IOException ex) { }
        return null;
    }

    /**
     * Nothing can be saved before a load, and the suggested name below comes from the chooser's
     * current selection.
     */
    private void menuSaveActionPerformed(java.awt.event.ActionEvent evt) {
        if(tm == null) {
            return;
        }

        // The save writes whatever textView holds, so the save preview is switched in first; this
        // also changes what the window shows.
        menuSavePreviewActionPerformed(new java.awt.event.ActionEvent(this, 0, null)); // Reinitialize tree output

        // After a load the chooser still holds the input file, so trees.txt gives the suggestion
        // trees.txt.xls in the same folder. After a save it holds the saved file, so the next
        // suggestion gains a second .xls.
        File outputFile = new File(jFileChooser1.getSelectedFile().getAbsoluteFile() + ".xls");
        jFileChooser1.setSelectedFile(outputFile);
        if(jFileChooser1.showSaveDialog(null) != javax.swing.JFileChooser.APPROVE_OPTION) return;
        outputFile = jFileChooser1.getSelectedFile();

        if(outputFile == null) {
        return;
        }

        // A failed write only shows a message, and the view stays on the preview.
        if(!saveFile(outputFile, textView.getText())) {
            javax.swing.JOptionPane.showMessageDialog(this, "cannot save dwell time to file");
        }
    }

    /**
     * FileWriter overwrites any existing file at this path. A write error gives false.
     */
    private static boolean saveFile(File file, String text) {
        try {
            BufferedWriter bw = new BufferedWriter(new FileWriter(file));
            bw.write(text);
            bw.close();
            return true;
        } catch (IOException ex) { }
        return false;
    }

    /**
     * The three view items work as one exclusive group. Each handler shows its own scroll pane,
     * checks itself and unchecks the other two. It checks itself explicitly because clicking an
     * already checked item unchecks it first.
     */
    private void menuSavePreviewActionPerformed(java.awt.event.ActionEvent evt) {
        scrollTreeView.setVisible(false);
        scrollTextView.setVisible(true);
        // Refreshes the panel so the newly visible pane is laid out and painted.
        panelView.updateUI();
        menuSavePreview.setSelected(true);
        menuDataView.setSelected(false);
        menuTreeView.setSelected(false);
        loadSavePreview();
    }

    /**
     * The data view and the save preview share the text area, so this switch only changes what
     * loadDataView writes into it.
     */
    private void menuDataViewActionPerformed(java.awt.event.ActionEvent evt) {
        scrollTreeView.setVisible(false);
        scrollTextView.setVisible(true);
        panelView.updateUI();
        menuSavePreview.setSelected(false);
        menuDataView.setSelected(true);
        menuTreeView.setSelected(false);
        loadDataView();
    }

    /**
     * Hides the text area, shows the tree pane and rebuilds the pane from the selected tree.
     */
    private void menuTreeViewActionPerformed(java.awt.event.ActionEvent evt) {
        scrollTextView.setVisible(false);
        scrollTreeView.setVisible(true);
        panelView.updateUI();
        menuSavePreview.setSelected(false);
        menuDataView.setSelected(false);
        menuTreeView.setSelected(true);
        loadTreeView();
    }

    /**
     * Redraws whichever view is checked; when neither text view is checked, the tree view is used.
     */
    private void treeListValueChanged(javax.swing.event.TreeSelectionEvent evt) {
        if(menuSavePreview.isSelected()) {
            loadSavePreview();
        }
        else if(menuDataView.isSelected()) {
            loadDataView();
        }
        else {
            loadTreeView();
        }
    }

    private void menuExitActionPerformed(java.awt.event.ActionEvent evt) {
        System.exit(0);
    }

    /**
     * The dialog is shown before it is sized. It is created without modality, so the main window
     * stays usable while it is open.
     */
    private void menuAboutActionPerformed(java.awt.event.ActionEvent evt) {
        dialogAbout.setVisible(true);
        dialogAbout.setSize(400, 300);
    }

    private void menuItemHelpActionPerformed(java.awt.event.ActionEvent evt) {
        dialogHelp.setVisible(true);
        dialogHelp.setSize(400, 400);
    }

    // Variables declaration
    private javax.swing.JDialog dialogAbout;
    private javax.swing.JDialog dialogHelp;
    private javax.swing.JFileChooser jFileChooser1;
    private javax.swing.JEditorPane jEditorPane1;
    private javax.swing.JEditorPane jEditorPane2;
    private javax.swing.JEditorPane jEditorPane3;
    private javax.swing.JMenuItem jMenuItem1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JMenuItem menuAbout;
    private javax.swing.JMenuBar menuBar;
    private javax.swing.JCheckBoxMenuItem menuDataView;
    private javax.swing.JMenuItem menuExit;
    private javax.swing.JMenu menuFile;
    private javax.swing.JMenu menuHelp;
    private javax.swing.JMenuItem menuItemHelp;
    private javax.swing.JMenuItem menuLoad;
    private javax.swing.JMenuItem menuSave;
    private javax.swing.JCheckBoxMenuItem menuSavePreview;
    private javax.swing.JMenu menuStates;
    private javax.swing.JCheckBoxMenuItem menuTreeView;
    private javax.swing.JMenu menuView;
    private javax.swing.JPanel panelTrees;
    private javax.swing.JPanel panelView;
    private javax.swing.JScrollPane scrollTextView;
    private javax.swing.JScrollPane scrollTreeView;
    private javax.swing.JScrollPane scrollTrees;
    private javax.swing.JTextArea textView;
    private javax.swing.JTree treeList;
    private javax.swing.JTree treeView;
    // End of variables declaration

    public static void noGUI(String[] args) {
        Arguments arguments = new Arguments(args);
        if(!arguments.hasOption("-h") && arguments.hasValue("-s") && arguments.hasValue("-i")) {
            String state = arguments.getValue("-s");
            String inFile = arguments.getValue("-i");

            String input = loadFile(new File(inFile));
            TreeManager tm = new TreeManager();
            if(!tm.loadTrees(input)) { System.out.println("cannot load tree from file"); return; }
            // The state goes in as the raw -s string, whereas the window passes an integer index
            // to setState.
            tm.setState(state, true);
            String output = tm.getDwellTimeOutput();
            String outFile = inFile;
            if(arguments.hasValue("-o")) {
                outFile = arguments.getValue("-o");
            }
            // ".xls" is appended to every output name, even when the -o value already ends with
            // it.
            if(!saveFile(new File(outFile + ".xls"), output)) { System.out.println("cannot save dwell time to file"); }
        } else {
            displayUsage();
        }
    }

    /**
     * Prints the same options as the Help dialog, plus the form with no arguments that opens the
     * window.
     */
    private static void displayUsage() {

        System.out.println("Usage  : java -jar TreeDwe [parameters]");
        System.out.println("or GUI : java -jar TreeDwe");
        System.out.println();
        System.out.println("Required parameters:");
        System.out.println("-s State to output for (0,1,2,etc...)");
        System.out.println("-i Input file name");
        System.out.println();
        System.out.println("Optional parameters:");
        System.out.println("-o Output file name");
        System.out.println("-h Display this help screen");
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Any argument at all, even one that noGUI rejects, selects command-line mode, and the
        // window is then never built.
        if(args.length > 0) {
            noGUI(args);
            return;
        }

        // The window is created on the Swing event dispatch thread, where Swing components are
        // meant to be built.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new Interface().setVisible(true);
            }
        });
    }


}
