/*
 * J-shaped figure with four orientations, using bonus_4 as its bonus image and ball_13 as its
 * image.
 */
package com.obbevel.quazzle.deluxe.figure;

import com.obbevel.quazzle.deluxe.R;

import java.util.Vector;

public class JFigure extends Figure {

	@Override
	public int getBonusImage() {
		return R.drawable.bonus_4;
	}

	@Override
	protected void buildOrientations() {
		
			Vector<Point> mv0=new Vector<Point>();
			Vector<Point> mv1=new Vector<Point>();
			Vector<Point> mv2=new Vector<Point>();
			Vector<Point> mv3=new Vector<Point>();
			
			// x is the column and y the row. For example, mv0 is one cell at the top-left with a
			// row of three below it, and mv2 is a column of three with an extra cell right of its
			// top.
			mv0.add(new Point(0,0));mv0.add(new Point(0,1));mv0.add(new Point(1,1));mv0.add(new Point(2,1));
			mv1.add(new Point(0,0));mv1.add(new Point(1,0));mv1.add(new Point(2,0));mv1.add(new Point(2,1));
			mv2.add(new Point(0,0));mv2.add(new Point(0,1));mv2.add(new Point(0,2));mv2.add(new Point(1,0));
			mv3.add(new Point(1,0));mv3.add(new Point(1,1));mv3.add(new Point(1,2));mv3.add(new Point(0,2));

			orientations=new Vector<Vector<Point>>();
			orientations.add(mv0);
			orientations.add(mv1);
			orientations.add(mv2);
			orientations.add(mv3);
	}
	
	@Override
	public int getImage() {
		return R.drawable.ball_13;
	}

}
