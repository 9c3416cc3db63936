#!/bin/sh
# Installs the Debian packages the build needs, then builds the plug-in and runs its tests inside
# the Eclipse IDE workbench (under Xvfb when no DISPLAY is set). Always clean: Tycho 3.0.5 compiles
# a changed test without the unchanged test classes on its classpath.
set -e
cd "$(dirname "$0")"
PACKAGES="maven openjdk-17-jdk-headless xvfb xauth libgtk-3-0 libeclipse-ui-ide-application-java
 libeclipse-ui-navigator-resources-java libeclipse-emf-ecore-xmi-java libeclipse-emf-ecore-change-java
 libequinox-launcher-java libequinox-event-java libfelix-scr-java libcommons-jxpath-java libjna-java
 libjna-platform-java libbatik-java libsac-java libatinject-jsr330-api-java
 libgeronimo-annotation-1.3-spec-java libicu4j-java libxz-java libservlet-api-java"
if ! dpkg -s $PACKAGES >/dev/null 2>&1; then
	SUDO=; [ "$(id -u)" = 0 ] || SUDO=sudo
	$SUDO apt-get update -q
	DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y -q $PACKAGES
fi
if [ -n "$DISPLAY" ]; then
	exec mvn -B clean verify "$@"
else
	exec xvfb-run -a -s "-screen 0 1280x1024x24" mvn -B clean verify "$@"
fi
