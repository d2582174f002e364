/*
 * A maze node with a name, a center point and a list of incident edges. It draws itself as a
 * circle with its name below, and it paints an edge only when it is that edge's stored first
 * vertex, so an edge shared by two vertices is not painted twice. The fill methods shade the
 * inside of the circle, and contains checks whether a point lies within the radius.
 */
package maze;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.io.Serializable;
import java.util.Vector;

class Vertex implements Serializable {
	String name;
	int centerX;
	int centerY;
	Vector edges; // of Edges

	static final int RADIUS = 10;
	static final long serialVersionUID = -2138971688495837680L;

	Vertex(String n, int cx, int cy) {
		name = n;
		centerX = cx;
		centerY = cy;
		edges = new Vector();
	}

	void add(Edge e) {
		edges.addElement(e);
	}

	void add(Edge e, int i) {
		edges.insertElementAt(e, i);
	}

	/**
	 * Returns the edge's former position, or -1 if the edge was absent; add(e, i) accepts that
	 * index to put the edge back in place.
	 */
	int remove(Edge e) {
		int i = edges.indexOf(e);
		if (i >= 0)
			edges.removeElement(e);
		return i;
	}

	public void paint(Graphics g) {
		g.drawOval(centerX - RADIUS, centerY - RADIUS, 2 * RADIUS, 2 * RADIUS);
		g.drawString(name, centerX - g.getFontMetrics().stringWidth(name) / 2, centerY + 20);
		for (int i = 0; i < edges.size(); i++) {
			Edge e = (Edge) edges.elementAt(i);
			if (e.firstVertex == this)
				e.paint(g);
		}
	}

	void fill(Graphics g, Color color) {
		Color oldColor = g.getColor();
		g.setColor(color);
		// The fill is offset by one pixel and shrunk so it stays inside the drawn outline.
		g.fillOval(centerX - RADIUS + 1, centerY - RADIUS + 1, 2 * RADIUS - 1, 2 * RADIUS - 1);
		g.setColor(oldColor); // restore original color
	}

	void fillPart(Graphics g, Color color, int firstAngle, int angleLength) {
		Color oldColor = g.getColor();
		g.setColor(color);
		g.fillArc(centerX - RADIUS + 1, centerY - RADIUS + 1, 2 * RADIUS - 1, 2 * RADIUS - 1, firstAngle, angleLength);
		g.setColor(oldColor); // restore original color
	}

	boolean contains(Point p) {
		return Math.sqrt((p.x - centerX) * (p.x - centerX) + (p.y - centerY) * (p.y - centerY)) <= RADIUS;
	}
}
