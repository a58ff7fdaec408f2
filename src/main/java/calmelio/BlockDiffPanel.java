package calmelio;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Draws the dominoes that act as means for connecting corresponding blocks
 * in two views, together with the buttons for taking or discarding blocks.
 */
public final class BlockDiffPanel
	extends
		JPanel
	implements
		ChangeListener,
		Stoppable
{
	/*
	 * private members
	 */
	private final Validatable preferences;
	private final EditorViewport leftView;
	private final EditorViewport rightView;
	private final DiffMouseHandler mouseHandler;
	/*
	 * public helpers
	 */
	public static void layoutButtons
		(
			final boolean isLeft,
			final JPanel panel,
			final int top, final int bottom,
			final DiffMouseHandler handler,
			final List actions
		)
	{
		/*
		 * left markers are laid out from the left edge to the right,
		 * right markers from the right edge to the left
		 */
		int x = isLeft ? 0 : panel.getWidth();
		for(TimedAction2 action:(List<TimedAction2>)actions)
		{
			if(isLeft)
			{
				// The height is inclusive of both ends: top 10 and bottom 19 give 10.
				handler.addLeftMarker(x,top,bottom - top + 1,action);
				x += 12;
			}
			else
			{
				// On the right side x is decremented before placing, so the first marker ends
				// flush at the right edge.
				x -= 12;
				handler.addRightMarker(x,top,bottom - top + 1,action);
			}
		}
	}	// end of layoutButtons(boolean, JPanel, int, int, DiffMouseHandler, List)
	public static List buildActions(
			final EditorViewport leftView,final EditorViewport rightView,
			final IndexedItem leftEntry,final IndexedItem rightEntry,
			final boolean leftOnRight,
			final boolean enabled)
	{
        Document2 leftDoc = leftView.getDocument();
        Document2 rightDoc = rightView.getDocument();
        /*
         * determine the availability of the take-block and discard-block
         * actions depending on the writability of the documents
         */
        List actions = new ArrayList(2);
        // Taking a block writes into the right document, so it is offered only when that document
        // is writable.
        if(rightDoc.isEditable())
        {
            actions.add(BlockAction.create(
                            leftEntry,
                            leftView,
                            rightEntry,
                            rightView,
                            "Take Block",
                            leftOnRight ?
                            DiffIcons.getBlockTakeLeft() :
                            DiffIcons.getBlockTakeRight(),
                            enabled
            ));
        }
        // Discard writes into the left document, and is offered only when the right entry has no
        // range in its root.
        if(leftDoc.isEditable() && RangeUtil.rangeOf(rightEntry,rightDoc.getRoot()) == null)
        {
            actions.add(BlockAction.create(
                            rightEntry,
                            rightView,
                            leftEntry,
                            leftView,
                            "Discard Block",
                            DiffIcons.getBlockDiscard(),
                            enabled));
        }
        return(actions);

	}	// end of buildActions(EditorViewport...)
/*
 * constructors
 */
	public BlockDiffPanel(
			final EditorViewport leftView,final EditorViewport rightView,final Validatable validator)
	{
		this.preferences = validator;

		/*
		 * bind all relevant members to the input arguments
		 */
		this.setDoubleBuffered(false);
		this.leftView = leftView;
		this.rightView = rightView;

		/*
		 * create the mouse handler for the block buttons
		 */
		this.mouseHandler = new DiffMouseHandler(this.leftView,this.rightView,this);

		/*
		 * listen to both views so that the panel is repainted on changes
		 */
		this.leftView.addChangeListener(this);
		// Both the pane and its editor are observed, so changes from either trigger a repaint.
		this.leftView.getEditor().addListener(this);

		this.rightView.addChangeListener(this);
		this.rightView.getEditor().addListener(this);


		/*
		 * add the mouse handler so that we can interact
		 * with the buttons
		 */
		this.addMouseListener(this.mouseHandler);

		/*
		 * finally, set a fixed size
		 */
		SwingUtils.setFixedSize(this,new Dimension(60,50));

	}	// end of constructor(EditorViewport, EditorViewport, Validatable)
/*
 * implementation of the ChangeListener interface
 */
	@Override
	public void stateChanged(final ChangeEvent event)
	{
		this.repaint();

	}	// end of stateChanged(ChangeEvent)
/*
 * implementation of the Stoppable interface
 */
	@Override
	public void stop()
	{
		this.repaint();

	}	// end of stop()
/*
 * overridden method
 */
	@Override
	protected void paintComponent(
			final Graphics comp)
	{
		((Graphics2D)comp).setRenderingHint(
				RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		super.paintComponent(comp);
		// Markers and regions are cleared and rebuilt on every paint, using the current width.
		this.mouseHandler.reset(this.getWidth());
		/*
		 * blocks are only drawn if the style provider supplies colors
		 */
		FileStatusFactory style = this.leftView.getDocument().getContent().getDisplay();
		// With any other style provider nothing but the background is drawn, and no markers are
		// clickable.
		if(style instanceof ColorStyleProvider)
		{
			ColorStyleProvider provider = (ColorStyleProvider)style;
			/*
			 * paint all the blocks in the left view; this also computes
			 * the buttons that should be added
			 */
			Iterator blocks = this.collectVisibleBlocks(this.leftView).iterator();
			LinkedNode current;
			while(blocks.hasNext())
			{
				this.drawBlockConnection(
						(current = (LinkedNode)blocks.next()),
						current.getPeer(),
						this.mouseHandler,provider);
			}
			/*
			 * paint all the blocks in the right view, with the peer on the left
			 */
			blocks = this.collectVisibleBlocks(this.rightView).iterator();
			while(blocks.hasNext())
			{
				// For right-view blocks the peer is passed as the source, so the left side is
				// always the first argument.
				this.drawBlockConnection(
						(current = (LinkedNode)blocks.next()).getPeer(),
						current,
						this.mouseHandler,
						provider);
			}
			// The overlay is painted after all regions and markers have been registered.
			this.mouseHandler.paintOverlay(comp);
		}

	}	// end of paintComponent(Graphics)
	/**
	 * Returns a reference to the left view.
	 * @return a reference to the left view
	 */
	public EditorViewport getLeftView()
	{
		return(this.leftView);

	}	// end of getLeftView()
	/**
	 * Returns a reference to the right view.
	 * @return a reference to the right view
	 */
	public EditorViewport getRightView()
	{
		return(this.rightView);

	}	// end of getRightView()
/*
 * private methods
 */
	private List buildActionsForBlock(
			final EditorViewport src,final EditorViewport dest,final LinkedNode file,final boolean srcOnLeft)
	{
        /*
         * no buttons for blocks that have a range in the document root
         */
        if(RangeUtil.rangeOf(file,src.getDocument().getRoot()) == null)
        {
            return(Collections.emptyList());
        }

        /*
         * no buttons for excluded blocks
         */
        if(file.getCounterpart().accepts(file))
        {
            return(Collections.emptyList());
        }

        return(BlockDiffPanel.buildActions(
                src, dest, file, file.getPeer(), srcOnLeft,this.preferences.isValid()));
	}	// end of buildActionsForBlock
	private void drawBlockConnection(
			final LinkedNode sourceLine, final LinkedNode destLine,
			final DiffMouseHandler mouseHandler, final ColorStyleProvider styles)
	{
		/*
		 * compute the top and bottom of the block in the left view
		 */
		TextBlockRoot leftRoot = this.leftView.getEditor().getSourceDocument().getRoot();
		LineLayout leftDrawer = this.leftView.getEditor().createHighlighter();
		int sourceTop = leftDrawer.topOf(sourceLine,leftRoot);
		int sourceBottom = leftDrawer.bottomOf(sourceLine,leftRoot);

		/*
		 * now compute the same data for the right side
		 */
		TextBlockRoot rightRoot = this.rightView.getEditor().getSourceDocument().getRoot();
		LineLayout rightDrawer = this.rightView.getEditor().createHighlighter();
		int destTop = rightDrawer.topOf(destLine,rightRoot);
		int destBottom = rightDrawer.bottomOf(destLine,rightRoot);

		/*
		 * ask the styles for the color of the block
		 */
		LineDecoration pencil = styles.createNode(sourceLine.getNode());

		List leftActions =
				this.buildActionsForBlock(
						this.leftView, this.rightView, sourceLine, true);
		BlockDiffPanel.layoutButtons(
				true,this,sourceTop,sourceBottom,mouseHandler,leftActions);


		List rightActions =
				this.buildActionsForBlock(
						this.rightView, this.leftView, destLine, false);
		BlockDiffPanel.layoutButtons(
				false,this,destTop,destBottom,mouseHandler,rightActions);


		/*
		 * finally add the region
		 */
		mouseHandler.addRegion(sourceTop,sourceBottom,destTop,destBottom,pencil);
	}	// end of drawBlockConnection(LinkedNode, LinkedNode, DiffMouseHandler, ColorStyleProvider)
	/**
	 * Returns the peered blocks between the nodes at the top and bottom of the visible rectangle;
	 * empty if the view is not a LineOptionSet or if either end cannot be resolved.
	 */
	private List collectVisibleBlocks(
			final EditorViewport view)
	{
		CodeEditor text = view.getEditor();

		TextBlockRoot doc = text.getSourceDocument().getRoot();

		LineLayout top = text.createHighlighter();

		List result;

		DisplayProvider mapper = view.getEditor().getSourceDocument().getContent();
		if(mapper instanceof LineOptionSet)
		{
			LineOptionSet filter = (LineOptionSet)mapper;

			Rectangle visible = view.getViewRect();

			/*
			 * find the node at the top of the visible rectangle
			 */
			TypedFileNode startNode =
					(TypedFileNode)top.elementAt(visible.y);
			if(startNode == null)
			{
				return(Collections.emptyList());
			}
			LinkedNode start = startNode.getFile();

			if(start == null || start.getOwner() == null)
			{
				return(Collections.emptyList());
			}

			/*
			 * find the node at the bottom of the visible rectangle,
			 * falling back to the last line of the document
			 */
			TypedFileNode leafNode =
					(TypedFileNode)top.elementAt(visible.y + visible.height);
			// When the bottom is past the last node, the last line of the document is used
			// instead.
			if(leafNode == null)
			{
				if(doc.getLineCount() > 0)
				{
					leafNode = (TypedFileNode)doc.getLineAt(doc.getLineCount() - 1);
				}
			}
			if(leafNode == null)
			{
				return(Collections.emptyList());
			}

			LinkedNode leaf = leafNode.getFile();
			if(leaf == null || leaf.getOwner() == null)
			{
				return(Collections.emptyList());
			}

			/*
			 * collect all blocks from the start to the leaf, both included
			 */
			result = new ArrayList();
            BlockDiffPanel.addIfVisible(result,start,filter);
            LinkedNode blibber = start;
			// Walks down from the start (the top line's block) to the leaf (the bottom line's).
			while(blibber != leaf)
			{
				blibber = (LinkedNode)EntryNavigator.nextEntry(blibber);
                BlockDiffPanel.addIfVisible(result,blibber,filter);
			}
		}
		else
		{
			result = Collections.emptyList();
		}
		return(result);
    }	// end of collectVisibleBlocks(EditorViewport)
    private static void addIfVisible(
            final List out,
            final LinkedNode blob,
            final LineOptionSet opts)
    {
        Preconditions.checkNotNull(blob);
        /*
         * skip blocks matched by the options
         */
        if(opts.accepts(blob))
        {
            return;
        }
        /*
         * skip blocks without a peer
         */
        if(blob.getPeer() == null)
        {
            return;
        }

        /*
		 * insert the current block into the list
		 */
		out.add(blob);

    }    // end of addIfVisible(List, LinkedNode, LineOptionSet)

	
	
}
