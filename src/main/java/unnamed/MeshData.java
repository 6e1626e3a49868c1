/*
 * Builds vertex and texture coordinate arrays for a mesh chosen by type and wraps them in a
 * QuadMesh. Type 1 is a box 1.25 wide, 2.5 tall and 0.5 deep, centred on the origin, whose face
 * texture coordinates are computed from its size. Every other type uses fixed coordinate tables.
 */
package unnamed;

/**
 * Data class for all possible mesh types on screen.
 *
 */
public final class MeshData {
	public final int type;
	public final QuadMesh mesh;

	public MeshData(final int type) {
		super();
		this.type = type;
		switch (type) {
			default -> {
				// Like type 1, these tables hold 24 vertices of three floats and 24 UV pairs.
				final float[] vertexCoordinates = { 0.0f, 0.9375f, 0.0f, 0.9375f, 0.9375f, 0.0f, 0.9375f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
						0.9375f, 0.15625f, 0.9375f, 0.9375f, 0.15625f, 0.9375f, 0.0f, 0.15625f, 0.0f, 0.0f, 0.15625f, 0.0f,
						0.9375f, 0.15625f, 0.0f, 0.9375f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.15625f, 0.9375f, 0.9375f,
						0.0f, 0.9375f, 0.9375f, 0.15625f, 0.9375f, 0.0f, 0.15625f, 0.9375f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
						0.9375f, 0.0f, 0.0f, 0.9375f, 0.0f, 0.15625f, 0.0f, 0.0f, 0.15625f, 0.0f, 0.9375f, 0.0f, 0.9375f,
						0.9375f, 0.0f, 0.9375f, 0.9375f, 0.15625f, 0.0f, 0.9375f, 0.15625f };

				final float[] textureCoordinates = { 1.0000001f, 0.14285715f, 0.57142866f, 0.14285715f, 0.57142866f, 1.0000001f, 1.0000001f,
						1.0000001f, 0.071428575f, 0.14285715f, 0.50000006f, 0.14285715f, 0.50000006f, 1.0000001f,
						0.071428575f, 1.0000001f, 0.071428575f, 0.14285715f, 0.0f, 0.14285715f, 0.0f, 1.0000001f,
						0.071428575f, 1.0000001f, 0.57142866f, 0.14285715f, 0.50000006f, 0.14285715f, 0.50000006f,
						1.0000001f, 0.57142866f, 1.0000001f, 0.50000006f, 0.0f, 0.9285715f, 0.0f, 0.9285715f, 0.14285715f,
						0.50000006f, 0.14285715f, 0.071428575f, 0.0f, 0.50000006f, 0.0f, 0.50000006f, 0.14285715f,
						0.071428575f, 0.14285715f };
				this.mesh = new QuadMesh(vertexCoordinates, textureCoordinates);
			}
			case 1 -> {
				// Twenty-four vertices, four per face, in face order z = -0.25, z = 0.25, x =
				// -0.625, x = 0.625, y = -1.25, y = 1.25. Each row of textureCoordinates gives the
				// matching four UV pairs for the face in the same position.
				final float vertexCoordinates[] = {
						-0.625f, 1.25f, -0.25f,
						0.625f, 1.25f, -0.25f,
						0.625f, -1.25f, -0.25f,
						-0.625f, -1.25f, -0.25f,

						-0.625f, 1.25f, 0.25f,
						0.625f, 1.25f, 0.25f,
						0.625f, -1.25f, 0.25f,
						-0.625f, -1.25f, 0.25f,

						-0.625f, 1.25f, 0.25f,
						-0.625f, 1.25f, -0.25f,
						-0.625f, -1.25f, -0.25f,
						-0.625f, -1.25f, 0.25f,

						0.625f, 1.25f, -0.25f,
						0.625f, 1.25f, 0.25f,
						0.625f, -1.25f, 0.25f,
						0.625f, -1.25f, -0.25f,

						-0.625f, -1.25f, -0.25f,
						0.625f, -1.25f, -0.25f,
						0.625f, -1.25f, 0.25f,
						-0.625f, -1.25f, 0.25f,

						-0.625f, 1.25f, -0.25f,
						0.625f, 1.25f, -0.25f,
						0.625f, 1.25f, 0.25f,
						-0.625f, 1.25f, 0.25f,
				};

				// Texture coordinates derived from the box size
				final float scale = 1;
				// With scale 1, inflate is 0, so widthInflate and heightInflate are 0 and
				// depthInflate is (0.5 - 1) * 0.5 / 2 = -0.125.
				final float inflate = 1.0f - scale;
				final float half = 2;
				final float widthInflate = inflate * 1.25f / half, heightInflate = inflate * 2.5f / half, depthInflate = (0.5f - scale) * 0.5f / half;
				// Each extent times 0.125 gives texture units. Width 1.25 gives 0.15625, and depth
				// shrinks by 0.125 on both sides to 0.25, giving 0.03125.
				final float widthScaled = (0.625f + widthInflate - (-0.625f - widthInflate)) * 0.125f;
				final float depScaled = (0.25f + depthInflate - (-0.25f - depthInflate)) * 0.125f;

				// A strip starting at 0.34375 alternates depth and width columns: u0 = 0.375, u1 =
				// 0.53125, u2 = 0.5625, u3 = 0.71875.
				final float u0 = 0.34375f + depScaled, u1 = u0 + widthScaled, u2 = u1 + depScaled, u3 = u2 + widthScaled;
				final float vTop = depScaled + 0.0f;
				// V values are doubled: v0 = 2 × 0.03125 = 0.0625 and v1 = 2 × (0.03125 + 2.5 ×
				// 0.125) = 0.6875.
				final float v0 = vTop * 2.0f, v1 = (vTop + (1.25f + heightInflate - (-1.25f - heightInflate)) * 0.125f) * 2.0f;
				// u4 = 0.53125 + 0.15625 = 0.6875 closes the column for the y = -1.25 face. That
				// face and the y = 1.25 face both sit in the band from v = 0 to v0.
				final float u4 = widthScaled + u1;
				// The z = -0.25 face runs u3 to u2, and the z = 0.25 face runs u0 to u1. The two x
				// faces take the depth columns on either side of them, all between v0 and v1.
				final float textureCoordinates[] = {
						u3, v0, u2, v0, u2, v1, u3, v1,
						u0, v0, u1, v0, u1, v1, u0, v1,
						u0, v0, 0.34375f, v0, 0.34375f, v1, u0, v1,
						u2, v0, u1, v0, u1, v1, u2, v1,
						u1, 0.0f, u4, 0.0f, u4, v0, u1, v0,
						u0, 0.0f, u1, 0.0f, u1, v0, u0, v0,
				};
				this.mesh = new QuadMesh(vertexCoordinates, textureCoordinates);
			}
		}
	}
}
