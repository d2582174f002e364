package maze;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.io.Serializable;

/**
 * Connection between two vertices with an integer cost.
 */
class Edge implements Serializable {
    final static int BOXSIZE = 3;

    Vertex firstVertex;
    Vertex secondVertex;
    int cost;
    static final long serialVersionUID = 4887117614290706107L;

    Edge(Vertex firstVertex, Vertex secondVertex, int cost) {
        this.firstVertex = firstVertex;
        this.secondVertex = secondVertex;
        this.cost = cost;
    }

    public void paint(Graphics g) {
        // The line stops RADIUS px short of each centre. For dx=30, dy=40: l=50, so the offsets are
        // 6 and 8. Coinciding centres give l=0 and throw ArithmeticException.
        int dx = secondVertex.centerX - firstVertex.centerX;
        int dy = secondVertex.centerY - firstVertex.centerY;
        int l = (int)Math.sqrt(dx * dx + dy * dy);
        int x1 = firstVertex.centerX + Vertex.RADIUS * dx / l;
        int y1 = firstVertex.centerY + Vertex.RADIUS * dy / l;
        int x2 = secondVertex.centerX - Vertex.RADIUS * dx / l;
        int y2 = secondVertex.centerY - Vertex.RADIUS * dy / l;
        g.drawLine(x1, y1, x2, y2);
        // The cost is drawn near the midpoint, 1 px up and left.
        g.drawString("" + cost, (x1 + x2) / 2 - 1,
                     (y1 + y2) / 2 - 1);
    }

    Vertex otherEnd(Vertex v) {
        // Any vertex other than firstVertex yields firstVertex.
        if (v == firstVertex) {
            return secondVertex;
        }
        else return firstVertex;
    }

    boolean contains(Point p) {
        int dx = secondVertex.centerX - firstVertex.centerX;
        int dy = secondVertex.centerY - firstVertex.centerY;
        int l = (int)Math.sqrt(dx * dx + dy * dy);
        // Hit box around the segment, shifted across it by BOXSIZE scaled by (dy/l, -dx/l). With
        // dx=30, dy=40 that is 2 px in x and -1 px in y.
        int[] x = {firstVertex.centerX + BOXSIZE * dy / l,
                   secondVertex.centerX + BOXSIZE * dy / l,
                   secondVertex.centerX - BOXSIZE * dy / l,
                   firstVertex.centerX - BOXSIZE * dy / l};
        int[] y = {firstVertex.centerY - BOXSIZE * dx / l,
                   secondVertex.centerY - BOXSIZE * dx / l,
                   secondVertex.centerY + BOXSIZE * dx / l,
                   firstVertex.centerY + BOXSIZE * dx / l};
        Polygon polygon = new Polygon(x, y, 4);
        return polygon.contains(p);
    }
}
