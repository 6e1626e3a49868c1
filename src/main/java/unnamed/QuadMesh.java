/*
 * Builds a vertex array for six textured quads and draws it with one indexed call. The constructor
 * needs a current GL context on its thread, and draw needs a shader program in use for the matrix
 * uniform.
 */
package unnamed;

import android.opengl.GLES20;
import android.opengl.GLES30;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public final class QuadMesh {
    public final int vertexArray;

    public QuadMesh(float[] positions, float[] uvs) {
        IntBuffer vaoBuffer = IntBuffer.allocate(1);
        GLES30.glGenVertexArrays(1, vaoBuffer);
        vertexArray = vaoBuffer.get();
        IntBuffer indices = IntBuffer.allocate(36);
        
        // Each quad uses four vertices and two triangles: for i = 1 the indices are 4, 5, 6, 6, 7,
        // 4. The highest index is 23, so positions and uvs must cover 24 vertices.
        for (int i = 0; i < 6; i++) {
            int base = i * 4;
            indices.put(new int[]{base, base + 1, base + 2, base + 2, base + 3, base});
        }
        // put moved the position to 36; rewinding lets glBufferData read from the start.
        indices.rewind();
        GLES30.glBindVertexArray(vertexArray);

        IntBuffer buffers = IntBuffer.allocate(3);
        GLES20.glGenBuffers(3, buffers);
        // The index buffer is bound while the vertex array is bound, so the array records it for
        // draw.
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, buffers.get(2));
        GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER, 36 * Integer.BYTES, indices, GLES20.GL_STATIC_DRAW);

        FloatBuffer fPositions = FloatBuffer.wrap(positions);
        FloatBuffer fUvs = FloatBuffer.wrap(uvs);
        
        SkinUtil.uploadBuffer(fPositions, buffers.get(0), 0, 3);
        SkinUtil.uploadBuffer(fUvs, buffers.get(1), 1, 2);
    }

    public final void draw(int camera, float[] matrix) {
        GLES20.glUniformMatrix4fv(camera, 1, false, FloatBuffer.wrap(matrix));
        GLES30.glBindVertexArray(vertexArray);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 36, GLES20.GL_UNSIGNED_INT, 0);
    }
}
