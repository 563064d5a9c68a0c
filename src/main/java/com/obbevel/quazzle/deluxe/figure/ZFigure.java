/*
 * Z-shaped figure with a vertical and a horizontal orientation, using bonus_5 as its bonus image
 * and ball_5 as its image.
 */
package com.obbevel.quazzle.deluxe.figure;

import com.obbevel.quazzle.deluxe.R;

import java.util.Vector;

public class ZFigure extends Figure {

	@Override
	public int getBonusImage() {
		return R.drawable.bonus_5;
	}

	@Override
	protected void buildOrientations() {

		Vector<Point> mv0=new Vector<Point>();
		Vector<Point> mv1=new Vector<Point>();
		
		// mv0 is the left column over rows 0-1 and the right column over rows 1-2; mv1 is the top
		// row at columns 1-2 and the bottom row at columns 0-1.
		mv0.add(new Point(0,0));mv0.add(new Point(0,1));mv0.add(new Point(1,1));mv0.add(new Point(1,2));
		mv1.add(new Point(0,1));mv1.add(new Point(1,0));mv1.add(new Point(1,1));mv1.add(new Point(2,0));
		
		orientations=new Vector<Vector<Point>>();
		orientations.add(mv0);
		orientations.add(mv1);
	}
	
	@Override
	public int getImage() {
		return R.drawable.ball_5;
	}
	
	

}
