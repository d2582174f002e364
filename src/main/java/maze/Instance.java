/*
 * Holds a maze graph as an array of vertices plus a start vertex and a goal vertex. It can write
 * itself to a file with Java serialization, and a search begins from a state at the start vertex
 * with no parent and zero cost.
 */
package maze;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class Instance implements search.problem.Instance, Serializable {
	Vertex[] vertices;
	Vertex initialVertex;
	Vertex goalVertex;

	static final long serialVersionUID = -6683081638154039852L;

	Instance(Vertex[] v, Vertex iv, Vertex gv) {
		vertices = v;
		initialVertex = iv;
		goalVertex = gv;
	}

	public void save(File f) throws IOException {
		FileOutputStream fos = new FileOutputStream(f);
		try {
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			// Serializes the whole reachable graph, including each vertex's edge list.
			oos.writeObject(this);
			oos.close();
		} finally {
			// The file is closed however writing ends.
			fos.close();
		}
	}

	public search.problem.State initialState() {
		return new State(null, 0, this, initialVertex);
	}
}
