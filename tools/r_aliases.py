#!/usr/bin/env python3
"""Writes the other names the code reads R under, each made from the app's R.java: classes of one
resource type (res.IdRes is R.id, ...) and whole copies of R in other packages."""
import os, re, sys

r_java, out = sys.argv[1], sys.argv[2]
src = open(r_java).read()

# one resource type each: class name -> R's inner class
TYPES = {
    'id': ['res.IdRes', 'res.ViewIds', 'qf.ViewIds'],
    'layout': ['res.LayoutRes', 'res.LayoutIds', 'resources.LayoutIds', 'app.layout.LayoutRes', 'qf.LayoutIds'],
    'string': ['res.StringRes', 'resources.StringRes', 'qf.StringIds'],
    'color': ['res.ColorRes', 'resources.ColorRes'],
    'drawable': ['res.DrawableRes', 'resources.DrawableRes', 'app.res.DrawableRes', 'qf.DrawableRes'],
    'style': ['res.StyleRes', 'res.ThemeResources'],
    'menu': ['res.MenuIds'],
    'font': ['resources.FontRes'],
}
WHOLE = ['appresources', 'app', 'app.ui', 'com.community', 'qf', 'resources',
         'com.galridex.reader', 'app.reader.compose']


def write(name, text):
    path = os.path.join(out, name.replace('.', '/') + '.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, 'w').write(text)


for rtype, names in TYPES.items():
    m = re.search(r'public static final class %s \{(.*?)\n  \}' % rtype, src, re.S)
    fields = re.findall(r'public static int (\w+)=(0x[0-9a-f]+);', m.group(1)) if m else []
    body = ''.join('  public static final int %s = %s;\n' % f for f in fields)
    for name in names:
        pkg, cls = name.rsplit('.', 1)
        write(name, 'package %s;\n\n/** R.%s under the name the code reads it. */\npublic final class %s {\n%s}\n'
              % (pkg, rtype, cls, body))

for pkg in WHOLE:
    write(pkg + '.R', re.sub(r'^package [\w.]+;', 'package %s;' % pkg, src, count=1, flags=re.M))
