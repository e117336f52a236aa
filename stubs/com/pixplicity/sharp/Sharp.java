/*
 * loadString only keeps the text. Each getDrawable call parses it again into a list of filled and
 * stroked paths, and draw maps the viewBox onto the drawable's bounds.
 */
package com.pixplicity.sharp;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Xml;
import android.view.View;
import android.widget.ImageView;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the outside SVG renderer (com.pixplicity.sharp, not on the class path): a plain renderer that
 * reads the SVG's size (width, height, viewBox) and draws its basic shapes (rect, circle, ellipse, line,
 * polyline, polygon, path) with their fill, stroke and opacity, inheriting those from enclosing groups.
 * Transforms, gradients, text and arcs in paths (drawn as straight lines) are beyond it.
 */
public class Sharp {
    private final String svg;

    private Sharp(String svg) {
        this.svg = svg;
    }

    public static Sharp loadString(String svg) {
        return new Sharp(svg);
    }

    public Drawable getDrawable() {
        return new SvgDrawable(svg);
    }

    /** Shows the picture in the view: the image of an ImageView, else the background. */
    public void into(View view) {
        Drawable d = getDrawable();
        if (view instanceof ImageView) ((ImageView) view).setImageDrawable(d);
        else view.setBackground(d);
    }

    private static class Shape {
        Path path;
        int fill;
        int stroke;
        float strokeWidth;
    }

    private static class SvgDrawable extends Drawable {
        private final ArrayList<Shape> shapes = new ArrayList<Shape>();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF viewBox = new RectF();
        private int width = -1;
        private int height = -1;
        private int alpha = 255;

        SvgDrawable(String svg) {
            try {
                parse(svg == null ? "" : svg);
            } catch (Exception e) {
                shapes.clear();
            }
        }

        @Override
        public int getIntrinsicWidth() {
            return width;
        }

        @Override
        public int getIntrinsicHeight() {
            return height;
        }

        @Override
        public void draw(Canvas canvas) {
            if (viewBox.width() <= 0 || viewBox.height() <= 0) return;
            android.graphics.Rect b = getBounds();
            canvas.save();
            canvas.translate(b.left, b.top);
            // x and y are scaled separately, so the picture stretches to fill the bounds. SVG's
            // default preserveAspectRatio instead keeps the aspect ratio and centres the picture.
            canvas.scale(b.width() / viewBox.width(), b.height() / viewBox.height());
            canvas.translate(-viewBox.left, -viewBox.top);
            for (Shape s : shapes) {
                if (Color.alpha(s.fill) > 0) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(s.fill);
                    paint.setAlpha(Color.alpha(s.fill) * alpha / 255);
                    canvas.drawPath(s.path, paint);
                }
                if (Color.alpha(s.stroke) > 0 && s.strokeWidth > 0) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(s.strokeWidth);
                    paint.setColor(s.stroke);
                    paint.setAlpha(Color.alpha(s.stroke) * alpha / 255);
                    canvas.drawPath(s.path, paint);
                }
            }
            canvas.restore();
        }

        @Override
        public void setAlpha(int alpha) {
            this.alpha = alpha;
            invalidateSelf();
        }

        @Override
        public void setColorFilter(ColorFilter filter) {
            paint.setColorFilter(filter);
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }

        private void parse(String svg) throws Exception {
            XmlPullParser p = Xml.newPullParser();
            p.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            p.setInput(new StringReader(svg));
            ArrayList<Map<String, String>> styles = new ArrayList<Map<String, String>>();
            int event;
            while ((event = p.next()) != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.END_TAG) {
                    if (!styles.isEmpty()) styles.remove(styles.size() - 1);
                    continue;
                }
                if (event != XmlPullParser.START_TAG) continue;
                // Only presentation attributes and inline style attributes reach the shapes. A
                // style element and class selectors are not applied, unlike SVG styled with CSS.
                Map<String, String> own = attributes(p);
                HashMap<String, String> style = new HashMap<String, String>();
                if (!styles.isEmpty()) style.putAll(styles.get(styles.size() - 1));
                for (String k : new String[] {"fill", "stroke", "stroke-width", "fill-opacity", "stroke-opacity"}) {
                    if (own.containsKey(k)) style.put(k, own.get(k));
                }
                float inherited = styles.isEmpty() ? 1f : number(styles.get(styles.size() - 1).get("group-opacity"), 1f);
                style.put("group-opacity", String.valueOf(inherited * number(own.get("opacity"), 1f)));
                styles.add(style);
                String name = p.getName();
                int colon = name.indexOf(':');
                if (colon >= 0) name = name.substring(colon + 1);
                if (name.equals("svg") && styles.size() == 1) {
                    readSize(own);
                } else {
                    // Shapes are drawn wherever they sit, so those inside defs, clipPath, mask or
                    // symbol show here, although SVG renders none of them directly.
                    Path path = shapePath(name, own);
                    if (path != null) shapes.add(styled(path, style));
                }
            }
        }

        private void readSize(Map<String, String> a) {
            float w = number(a.get("width"), -1);
            float h = number(a.get("height"), -1);
            String vb = a.get("viewBox");
            if (vb != null) {
                float[] v = numbers(vb);
                if (v.length == 4) viewBox.set(v[0], v[1], v[0] + v[2], v[1] + v[3]);
            }
            if (viewBox.width() <= 0 || viewBox.height() <= 0) viewBox.set(0, 0, w > 0 ? w : 100, h > 0 ? h : 100);
            width = Math.round(w > 0 ? w : viewBox.width());
            height = Math.round(h > 0 ? h : viewBox.height());
        }

        private Shape styled(Path path, Map<String, String> style) {
            Shape s = new Shape();
            s.path = path;
            float opacity = number(style.get("group-opacity"), 1f);
            String fill = style.containsKey("fill") ? style.get("fill") : "#000000";
            s.fill = withOpacity(color(fill), opacity * number(style.get("fill-opacity"), 1f));
            s.stroke = withOpacity(color(style.get("stroke")), opacity * number(style.get("stroke-opacity"), 1f));
            s.strokeWidth = number(style.get("stroke-width"), 1f);
            return s;
        }

        private static Path shapePath(String name, Map<String, String> a) {
            Path path = new Path();
            if (name.equals("rect")) {
                float x = number(a.get("x"), 0), y = number(a.get("y"), 0);
                float w = number(a.get("width"), 0), h = number(a.get("height"), 0);
                float rx = number(a.get("rx"), -1), ry = number(a.get("ry"), -1);
                if (rx < 0) rx = Math.max(ry, 0);
                if (ry < 0) ry = rx;
                path.addRoundRect(new RectF(x, y, x + w, y + h), rx, ry, Path.Direction.CW);
            } else if (name.equals("circle")) {
                path.addCircle(number(a.get("cx"), 0), number(a.get("cy"), 0), number(a.get("r"), 0), Path.Direction.CW);
            } else if (name.equals("ellipse")) {
                float cx = number(a.get("cx"), 0), cy = number(a.get("cy"), 0);
                float rx = number(a.get("rx"), 0), ry = number(a.get("ry"), 0);
                path.addOval(new RectF(cx - rx, cy - ry, cx + rx, cy + ry), Path.Direction.CW);
            } else if (name.equals("line")) {
                path.moveTo(number(a.get("x1"), 0), number(a.get("y1"), 0));
                path.lineTo(number(a.get("x2"), 0), number(a.get("y2"), 0));
            } else if (name.equals("polyline") || name.equals("polygon")) {
                float[] v = numbers(a.get("points"));
                for (int i = 0; i + 1 < v.length; i += 2) {
                    if (i == 0) path.moveTo(v[i], v[i + 1]);
                    else path.lineTo(v[i], v[i + 1]);
                }
                if (name.equals("polygon")) path.close();
            } else if (name.equals("path")) {
                pathData(path, a.get("d"));
            } else {
                return null;
            }
            return path;
        }

        /** Path data: M L H V C S Q T A Z, absolute and relative (arcs become straight lines). */
        private static void pathData(Path path, String d) {
            if (d == null) return;
            ArrayList<Object> tokens = new ArrayList<Object>();
            int i = 0;
            while (i < d.length()) {
                char c = d.charAt(i);
                if (Character.isLetter(c) && c != 'e' && c != 'E') {
                    tokens.add(c);
                    i++;
                } else if (c == '-' || c == '+' || c == '.' || Character.isDigit(c)) {
                    int start = i++;
                    boolean dot = c == '.';
                    while (i < d.length()) {
                        char n = d.charAt(i);
                        if (Character.isDigit(n)) i++;
                        else if (n == '.' && !dot) { dot = true; i++; }
                        else if ((n == 'e' || n == 'E') && i + 1 < d.length()) {
                            i++;
                            if (d.charAt(i) == '-' || d.charAt(i) == '+') i++;
                        } else break;
                    }
                    tokens.add(Float.parseFloat(d.substring(start, i)));
                } else {
                    i++;
                }
            }
            float x = 0, y = 0, startX = 0, startY = 0, lastCx = 0, lastCy = 0;
            char cmd = 'M';
            char prev = ' ';
            int t = 0;
            while (t < tokens.size()) {
                if (tokens.get(t) instanceof Character) {
                    cmd = (Character) tokens.get(t++);
                    if (cmd == 'Z' || cmd == 'z') {
                        path.close();
                        x = startX;
                        y = startY;
                        prev = cmd;
                        continue;
                    }
                }
                boolean rel = Character.isLowerCase(cmd);
                char up = Character.toUpperCase(cmd);
                int need = up == 'H' || up == 'V' ? 1 : up == 'C' ? 6 : up == 'S' || up == 'Q' ? 4 : up == 'A' ? 7 : 2;
                if (t + need > tokens.size()) break;
                float[] v = new float[need];
                boolean ok = true;
                for (int k = 0; k < need; k++) {
                    Object o = tokens.get(t + k);
                    if (!(o instanceof Float)) { ok = false; break; }
                    v[k] = (Float) o;
                }
                if (!ok) break;
                t += need;
                float ox = rel ? x : 0, oy = rel ? y : 0;
                switch (up) {
                    case 'M':
                        x = ox + v[0]; y = oy + v[1];
                        path.moveTo(x, y);
                        startX = x; startY = y;
                        cmd = rel ? 'l' : 'L';
                        break;
                    case 'L':
                        x = ox + v[0]; y = oy + v[1];
                        path.lineTo(x, y);
                        break;
                    case 'H':
                        x = ox + v[0];
                        path.lineTo(x, y);
                        break;
                    case 'V':
                        y = (rel ? y : 0) + v[0];
                        path.lineTo(x, y);
                        break;
                    case 'C':
                        path.cubicTo(ox + v[0], oy + v[1], ox + v[2], oy + v[3], ox + v[4], oy + v[5]);
                        lastCx = ox + v[2]; lastCy = oy + v[3];
                        x = ox + v[4]; y = oy + v[5];
                        break;
                    case 'S': {
                        boolean smooth = "CcSs".indexOf(prev) >= 0;
                        float c1x = smooth ? 2 * x - lastCx : x, c1y = smooth ? 2 * y - lastCy : y;
                        path.cubicTo(c1x, c1y, ox + v[0], oy + v[1], ox + v[2], oy + v[3]);
                        lastCx = ox + v[0]; lastCy = oy + v[1];
                        x = ox + v[2]; y = oy + v[3];
                        break;
                    }
                    case 'Q':
                        path.quadTo(ox + v[0], oy + v[1], ox + v[2], oy + v[3]);
                        lastCx = ox + v[0]; lastCy = oy + v[1];
                        x = ox + v[2]; y = oy + v[3];
                        break;
                    case 'T': {
                        boolean smooth = "QqTt".indexOf(prev) >= 0;
                        float cx = smooth ? 2 * x - lastCx : x, cy = smooth ? 2 * y - lastCy : y;
                        path.quadTo(cx, cy, ox + v[0], oy + v[1]);
                        lastCx = cx; lastCy = cy;
                        x = ox + v[0]; y = oy + v[1];
                        break;
                    }
                    case 'A':
                        x = ox + v[5]; y = oy + v[6];
                        path.lineTo(x, y);
                        break;
                    default:
                        return;
                }
                prev = cmd;
            }
        }

        private static Map<String, String> attributes(XmlPullParser p) {
            HashMap<String, String> a = new HashMap<String, String>();
            for (int i = 0; i < p.getAttributeCount(); i++) a.put(p.getAttributeName(i), p.getAttributeValue(i));
            String style = a.get("style");
            if (style != null) {
                for (String part : style.split(";")) {
                    int c = part.indexOf(':');
                    if (c > 0) a.put(part.substring(0, c).trim(), part.substring(c + 1).trim());
                }
            }
            return a;
        }

        private static float number(String s, float fallback) {
            if (s == null) return fallback;
            s = s.trim();
            int end = 0;
            while (end < s.length() && "+-.0123456789eE".indexOf(s.charAt(end)) >= 0) end++;
            try {
                float v = Float.parseFloat(s.substring(0, end));
                // A trailing % turns 50% into 0.5, which suits opacity. For width and height, SVG
                // measures percentages against the viewport instead, so width="100%" gives an
                // intrinsic width of 1 here.
                return end < s.length() && s.charAt(end) == '%' ? v / 100f : v;
            } catch (Exception e) {
                return fallback;
            }
        }

        private static float[] numbers(String s) {
            if (s == null) return new float[0];
            String[] parts = s.trim().split("[\\s,]+");
            ArrayList<Float> out = new ArrayList<Float>();
            for (String part : parts) {
                try {
                    out.add(Float.parseFloat(part));
                } catch (Exception e) {
                    // skip
                }
            }
            float[] v = new float[out.size()];
            for (int i = 0; i < v.length; i++) v[i] = out.get(i);
            return v;
        }

        /** An SVG colour (#rgb, #rrggbb, rgb(r,g,b), a name); "none" or unreadable = transparent. */
        private static int color(String s) {
            if (s == null) return 0;
            s = s.trim();
            if (s.equals("none") || s.length() == 0) return 0;
            try {
                if (s.startsWith("#") && s.length() == 4) {
                    return Color.rgb(Integer.parseInt(s.substring(1, 2), 16) * 17, Integer.parseInt(s.substring(2, 3), 16) * 17,
                            Integer.parseInt(s.substring(3, 4), 16) * 17);
                }
                if (s.startsWith("rgb(") && s.endsWith(")")) {
                    float[] v = numbers(s.substring(4, s.length() - 1));
                    if (v.length == 3) return Color.rgb(Math.round(v[0]), Math.round(v[1]), Math.round(v[2]));
                }
                // Android's Color.parseColor knows only a short list of names and reads eight hex
                // digits as #aarrggbb. Other SVG colour names, currentColor and #rgba therefore
                // become transparent here, and CSS #rrggbbaa is read with its alpha byte taken
                // from the red digits.
                return Color.parseColor(s);
            } catch (Exception e) {
                return 0;
            }
        }

        private static int withOpacity(int color, float opacity) {
            int a = Math.round(Color.alpha(color) * Math.max(0f, Math.min(1f, opacity)));
            return (color & 0x00FFFFFF) | (a << 24);
        }
    }
}
