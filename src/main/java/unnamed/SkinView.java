/*
 * Draws the chosen textures with OpenGL ES 3 on the GL thread while other threads hand in bitmaps.
 * CacheLimits writes bitmaps into pending under its lock, and each frame turns them into
 * TextureHandles in textures. It then draws the cape on two wings, the ears twice and the skin on
 * a square, each through the drag rotation and the projection.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.AttributeSet;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The model of the main screen: the skin on a square, the cape on both elytra wings and the ears,
 * each drawn with its matrix from RenderConstants and turned by dragging.
 */
public final class SkinView extends GLSurfaceView implements GLSurfaceView.Renderer {
	/**
	 * With square set, the texture coordinate comes from the position: x and y from -2 to 2 map to
	 * 0 to 1 with y flipped, so (-2, 2) reads the top left (0, 0). Otherwise the uv attribute is
	 * used.
	 */
	private static final String VERTEX_SHADER = "#version 300 es\n"
			+ "layout(location = 0) in vec4 position;\n"
			+ "layout(location = 1) in vec2 uv;\n"
			+ "uniform mat4 matrix;\n"
			+ "uniform bool square;\n"
			+ "out vec2 texCoord;\n"
			+ "void main() {\n"
			+ "  gl_Position = matrix * position;\n"
			+ "  texCoord = square ? position.xy * vec2(0.25, -0.25) + 0.5 : uv;\n"
			+ "}\n";
	/**
	 * Texels with alpha under 0.1 are discarded, so transparent pixels write no depth and do not
	 * hide parts behind them.
	 */
	private static final String FRAGMENT_SHADER = "#version 300 es\n"
			+ "precision mediump float;\n"
			+ "uniform sampler2D image;\n"
			+ "in vec2 texCoord;\n"
			+ "out vec4 color;\n"
			+ "void main() {\n"
			+ "  color = texture(image, texCoord);\n"
			+ "  if (color.a < 0.1) discard;\n"
			+ "}\n";

	public final SkinOptions options = new SkinOptions();
	public final float[] modelMatrix = new float[16];
	/** Bitmaps offered by CacheLimits that the GL thread has yet to turn into textures. */
	public final TextureSet pending = new TextureSet();
	/** The TextureHandles drawn. */
	public TextureSet textures = new TextureSet();
	public final float[] projection = new float[16];
	/**
	 * Scratch result of place, overwritten by each call, so every returned matrix must be uploaded
	 * before the next place.
	 */
	private final float[] matrix = new float[16];
	private int matrixUniform, squareUniform;
	private SkinFetcher square;
	private MeshData ears, wing;

	public SkinView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		Matrix.setIdentityM(modelMatrix, 0);
		// Must come before setRenderer; the shaders' version 300 es needs an ES 3 context.
		setEGLContextClientVersion(3);
		setRenderer(this);
		setOnTouchListener(new RotateTouchListener(this));
	}

	@Override
	public void onSurfaceCreated(final GL10 unused, final EGLConfig config) {
		final var program = GLES20.glCreateProgram();
		GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
		GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
		GLES20.glLinkProgram(program);
		GLES20.glUseProgram(program);
		matrixUniform = GLES20.glGetUniformLocation(program, "matrix");
		squareUniform = GLES20.glGetUniformLocation(program, "square");
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
		final var clear = RenderConstants.clearColor;
		GLES20.glClearColor(clear[0], clear[1], clear[2], clear[3]);
		// This runs again on each new context, so every GL object is rebuilt, and the empty
		// texture set keeps earlier handles from being drawn.
		square = new SkinFetcher();
		ears = new MeshData(0);
		wing = new MeshData(1);
		textures = new TextureSet();
	}

	private static int compile(final int type, final String source) {
		final var shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, source);
		GLES20.glCompileShader(shader);
		return shader;
	}

	@Override
	public void onSurfaceChanged(final GL10 unused, final int width, final int height) {
		GLES20.glViewport(0, 0, width, height);
		// Math.max guards a zero height; at 1080 × 1920 the aspect is 0.5625, with a 45 degree
		// vertical view from 0.1 to 100.
		Matrix.perspectiveM(projection, 0, 45, (float) width / Math.max(height, 1), 0.1f, 100);
		Matrix.translateM(projection, 0, 0, -0.5f, -9);
	}

	@Override
	public void onDrawFrame(final GL10 unused) {
		// The reset runs before pending is read, so bitmaps offered after showSkins sets it are
		// still uploaded this frame.
		if (options.resetPending) {
			options.resetPending = false;
			textures = new TextureSet();
		}
		// Same lock as CacheLimits.offer; the bitmaps are nulled after upload so each is turned
		// into a texture once.
		synchronized (pending) {
			textures.skin = upload(pending.skin, textures.skin);
			textures.cape = upload(pending.cape, textures.cape);
			textures.ears = upload(pending.ears, textures.ears);
			pending.skin = pending.cape = pending.ears = null;
		}
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
		GLES20.glUniform1i(squareUniform, 0);
		if (options.showCape && textures.cape != null) {
			((TextureHandle) textures.cape).bind();
			wing.mesh.draw(matrixUniform, place(RenderConstants.bodyMatrix));
			wing.mesh.draw(matrixUniform, place(RenderConstants.mirroredBodyMatrix));
		}
		if (options.showEars && textures.ears != null) {
			((TextureHandle) textures.ears).bind();
			ears.mesh.draw(matrixUniform, place(RenderConstants.leftEarMatrix));
			ears.mesh.draw(matrixUniform, place(RenderConstants.rightEarMatrix));
		}
		if (options.showSkin && textures.skin != null) {
			((TextureHandle) textures.skin).bind();
			GLES20.glUniform1i(squareUniform, 1);
			GLES20.glUniformMatrix4fv(matrixUniform, 1, false, place(RenderConstants.identityMatrix), 0);
			GLES30.glBindVertexArray(square.type);
			GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 4);
		}
	}

	/**
	 * A new bitmap replaces the texture; without one, the current texture stays.
	 */
	private static Object upload(final Object image, final Object texture) {
		return image == null ? texture : new TextureHandle((Bitmap) image, false);
	}

	/** The projection, times the model turned by the user, times the part's own matrix. */
	private float[] place(final float[] part) {
		// A fresh array, because multiplyMM leaves the result undefined when it overlaps an input.
		final var turned = new float[16];
		Matrix.multiplyMM(turned, 0, modelMatrix, 0, part, 0);
		Matrix.multiplyMM(matrix, 0, projection, 0, turned, 0);
		return matrix;
	}
}
