// Dark colours when the app's night mode is on; FormulaActivity hands in jsInterface.
if (window.jsInterface && jsInterface.isNightMode()) {
    document.documentElement.className = 'dark';
}
